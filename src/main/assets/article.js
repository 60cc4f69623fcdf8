// Hands clicks in the article page to the app's "Android" interface.
function onVideoClicked(url, title) { Android.onVideoClicked(url, title); }
function onImageClicked(url, title) { Android.onImageClicked(url, title); }
function onLinkClicked(url) {
    if (window.event) { window.event.preventDefault(); }
    Android.onLinkClicked(url);
}

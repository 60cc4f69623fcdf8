package co.altaria.education.util;

/** Content server addresses; the stored base URL is compared with PRODUCTION to show the test-mode banner. */
public enum baseUrl {
    PRODUCTION("https://api.education.example/");

    private final String url;

    baseUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

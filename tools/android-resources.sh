#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (generate-sources; inputs come from the pom as env vars):
# unpacks the AARs, extracts their classes.jar into target/classes (test-only AARs: target/test-classes),
# runs Debian's aapt over the app's and the AARs' res (R.java for every package that needs one) and
# packages resources + merged assets into target/android/resources.ap_ for Robolectric.
set -euo pipefail

: "${AAR_LIST_MAIN:?}" "${AAR_LIST_TEST:?}" "${OUT_DIR:?}" "${MAIN_CLASSES:?}" "${TEST_CLASSES:?}"
: "${R_SRC_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${ASSETS_DIR:?}" "${FRAMEWORK_RES:?}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"
AAPT="${AAPT:-aapt}"

if ! command -v "$AAPT" >/dev/null 2>&1; then
  echo "android-resources: '$AAPT' not found. On Debian/Ubuntu: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources: $FRAMEWORK_RES missing. On Debian/Ubuntu: apt-get install -y android-framework-res" >&2
  exit 1
fi

t0=$(date +%s)
UNPACK="$OUT_DIR/aars"
mkdir -p "$UNPACK" "$MAIN_CLASSES" "$TEST_CLASSES" "$R_SRC_DIR"

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_list "$AAR_LIST_MAIN")
mapfile -t ALL_AARS < <(read_list "$AAR_LIST_TEST")

r_packages_referenced() {  # packages whose R class the AAR's bytecode uses (R$id, R$styleable, ...)
  local jar="$1/classes.jar"
  [ -f "$jar" ] || return 0
  unzip -p "$jar" '*.class' 2>/dev/null \
    | grep -aoE '[A-Za-z0-9_/]+/R\$(anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml)\b' \
    | sed -E 's#/R\$.*##' | sort -u | tr '/' '.' | grep -vx 'android' || true
}

unpack() {  # $1 = .aar  -> echoes the unpack dir
  local aar="$1" base hash dir
  base=$(basename "$aar" .aar)
  hash=$(printf '%s' "$aar" | md5sum | cut -c1-8)
  dir="$UNPACK/$base-$hash"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    r_packages_referenced "$dir" > "$dir/.r-packages"
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

extract_classes() {  # $1 = unpack dir, $2 = class output dir (stamp kept inside it, so 'clean' resets it)
  local jar stamp="$2/META-INF/aar-classes/$(basename "$1")"
  [ -f "$stamp" ] && [ "$stamp" -nt "$1/.unpacked" ] && return 0
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF" "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
  mkdir -p "$(dirname "$stamp")"; touch "$stamp"
}


declare -A IS_MAIN=()
RES_ARGS=()
ASSET_DIRS=()
R_PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN["$aar"]=1
  dir=$(unpack "$aar")
  extract_classes "$dir" "$MAIN_CLASSES"
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$dir/res")
    # an empty R.txt means the AAR declares no resource at all (just an empty values.xml)
    if [ -s "$dir/R.txt" ]; then
      R_PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
  if [ -d "$dir/assets" ] && [ -n "$(find "$dir/assets" -type f -print -quit)" ]; then ASSET_DIRS+=("$dir/assets"); fi
  while IFS= read -r p; do [ -n "$p" ] && R_PKGS+=("$p"); done < "$dir/.r-packages"
done
n_test=0
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(unpack "$aar")
  extract_classes "$dir" "$TEST_CLASSES"
  n_test=$((n_test + 1))
done

# merged assets: libraries first, the app's own assets last so that they win
MERGED_ASSETS="$OUT_DIR/assets"
rm -rf "$MERGED_ASSETS"; mkdir -p "$MERGED_ASSETS"
for ((i=${#ASSET_DIRS[@]}-1; i>=0; i--)); do cp -R "${ASSET_DIRS[$i]}/." "$MERGED_ASSETS/"; done
[ -d "$ASSETS_DIR" ] && cp -R "$ASSETS_DIR/." "$MERGED_ASSETS/"

# R packages: app extras + every AAR package that has resources + every package whose R the AAR
# bytecode references (e.g. materiallettericon's code uses com.example.ivbaranov.ma.R), minus the
# manifest package itself (aapt always writes that one)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' ${EXTRA_R_PACKAGES//[:,]/ } "${R_PKGS[@]}" | grep -v '^$' | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

APP_RES=()
[ -d "$RES_DIR" ] && APP_RES=(-S "$RES_DIR")
ASSET_ARGS=()
[ -n "$(find "$MERGED_ASSETS" -type f -print -quit)" ] && ASSET_ARGS=(-A "$MERGED_ASSETS")

R_TMP="$OUT_DIR/r-tmp"
rm -rf "$R_TMP"; mkdir -p "$R_TMP"
# The first -S wins on conflicts: app res, then AARs in Maven's resolution order (dependents first).
AAPT_CMD=("$AAPT" package -f --auto-add-overlay
  -M "$MANIFEST" "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
  -I "$FRAMEWORK_RES"
  -m -J "$R_TMP" ${EXTRA:+--extra-packages "$EXTRA"}
  -F "$OUT_DIR/resources.ap_.tmp")
printf '%q ' "${AAPT_CMD[@]}" > "$OUT_DIR/aapt-command.txt"; echo >> "$OUT_DIR/aapt-command.txt"
"${AAPT_CMD[@]}"
mv -f "$OUT_DIR/resources.ap_.tmp" "$OUT_DIR/resources.ap_"
cp -f "$MANIFEST" "$OUT_DIR/AndroidManifest.xml"

# copy R.java files only when changed (keeps javac's stale-source check quiet on rebuilds)
while IFS= read -r -d '' f; do
  rel=${f#"$R_TMP"/}
  if ! cmp -s "$f" "$R_SRC_DIR/$rel"; then mkdir -p "$(dirname "$R_SRC_DIR/$rel")"; cp -f "$f" "$R_SRC_DIR/$rel"; fi
done < <(find "$R_TMP" -name 'R.java' -print0)
# drop R.java files of packages that are no longer generated
while IFS= read -r -d '' f; do
  [ -f "$R_TMP/${f#"$R_SRC_DIR"/}" ] || rm -f "$f"
done < <(find "$R_SRC_DIR" -name 'R.java' -print0)

echo "android-resources: ${#MAIN_AARS[@]} AARs (+$n_test test-only), $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG${EXTRA:+:$EXTRA}, $(( $(date +%s) - t0 ))s"

#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). No Android SDK needed:
#   - unpacks every AAR that Maven resolved (lists written by dependency:build-classpath)
#   - puts each AAR's classes.jar (+ libs/*.jar) contents into target/classes (main AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor from Robolectric)
#   - runs Debian's aapt (v1) once: R.java for the app package, for every AAR package that
#     has resources and for $EXTRA_PACKAGES, plus the resource apk that Robolectric loads.
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${CLASSES:?}" "${TEST_CLASSES:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
AAPT=${AAPT:-aapt}

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
OUT="$TARGET/android"
GEN="$TARGET/generated-sources/r"

[ -f "$OUT/aars-main.txt" ] || { echo "$OUT/aars-main.txt missing: run through mvn (dependency:build-classpath writes it)" >&2; exit 1; }

# Debian's aapt (v1) and framework-res.apk; installed here when missing and we are root
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null && [ "${ANDROID_AUTO_INSTALL:-1}" = 1 ]; then
    echo "installing aapt android-framework-res with apt-get" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q aapt android-framework-res >&2 \
      || { apt-get update -q >&2 && apt-get install -y -q aapt android-framework-res >&2; }
  fi
  command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
fi

# unzip is ~25x faster than one `jar xf` JVM per archive; jar (from the JDK) is the fallback
if command -v unzip >/dev/null; then
  extract() { unzip -q -o "$1" -d "$2"; }
else
  extract() { (cd "$2" && jar xf "$1"); }
fi

rm -rf "$OUT/aar" "$GEN"
mkdir -p "$OUT/aar" "$GEN" "$CLASSES" "$TEST_CLASSES"

# $1 = file with ':'-separated AAR paths, $2 = where their classes go, $3 = prefix for dir names
unpack_list() {
  local list=$1 classes_dir=$2 prefix=$3 i=0 aar dir jar
  [ -s "$list" ] || return 0
  # build-classpath writes one ':'-separated line without a trailing newline
  mapfile -t aars < <(tr ':' '\n' < "$list"; echo)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    # numbered dirs keep Maven's resolution order (dependents before dependencies)
    # and keep android.arch.core:runtime apart from android.arch.lifecycle:runtime
    dir=$(printf '%s/%s%03d-%s' "$OUT/aar" "$prefix" "$i" "$(basename "$aar" .aar)")
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      extract "$jar" "$classes_dir"
    done
    echo "$dir"
  done
}

unpack_list "$OUT/aars-main.txt" "$CLASSES" "m" > "$OUT/main-aar-dirs.txt"
unpack_list "$OUT/aars-test.txt" "$TEST_CLASSES" "t" > /dev/null

# -S order = overlay priority (first wins): app res, then AARs in resolution order
res_args=(-S "$RES")
packages=()
if [ -n "$EXTRA_PACKAGES" ]; then IFS=':' read -r -a packages <<< "$EXTRA_PACKAGES"; fi
while read -r dir; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # an R class for every AAR that declares resources (non-empty R.txt)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done < "$OUT/main-aar-dirs.txt"
extra=$(printf '%s\n' "${packages[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

asset_args=()
if [ -d "$ASSETS" ]; then asset_args=(-A "$ASSETS"); fi

cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  "${asset_args[@]}"
  -J "$GEN"
  --extra-packages "$extra"
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
if ! "${cmd[@]}"; then
  echo "aapt failed; command was:" >&2
  cat "$OUT/aapt-command.txt" >&2
  exit 1
fi

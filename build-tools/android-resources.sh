#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has copied every AAR of the resolved dependency closure to target/aar-files/.
#   1. unpacks each AAR once to target/aars/<groupId>.<artifactId>/
#   2. puts its classes.jar (+ libs/*.jar) into target/aar-classes, copied into a fresh target/classes at the end,
#      so kotlinc, javac and surefire see them and no class of an earlier build is left over
#   3. makes its res/ acceptable to Debian's aapt v1 compiling against API 29 framework-res
#   4. runs aapt: R.java for the app package and every library package that has resources,
#      and the resource APK that Robolectric loads
#   5. writes com/android/tools/test_config.properties for Robolectric
# Usage: android-resources.sh <project basedir> <project build directory>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
AARS=$OUT/aars
CLASSES=$OUT/aar-classes
GEN=$OUT/generated-sources/aapt
APK=$OUT/resources.ap_

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: needs Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# Rewrites an AAR's res/ in place for aapt v1 + API 29 (idempotent, done once per unpack).
filter_res() {
  local res=$1
  # Resources qualified for API 30+ reference framework attrs/colors that API 29 lacks
  # (android:lStar, @android:color/system_*, ...). Android picks lower-qualified fallbacks.
  find "$res" -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
  # <macro> (aapt2 only): inline every @macro/name with its value, then drop the declarations.
  local macros
  macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" --include='*.xml' || true)
  if [ -n "$macros" ]; then
    local sedf
    sedf=$(mktemp)
    printf '%s\n' "$macros" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$sedf"
    grep -rlE '@macro/|<macro ' "$res" --include='*.xml' | xargs sed -i -E -f "$sedf" -e '/<macro name=/d'
    rm -f "$sedf"
  fi
  # android:lStar (API 31) in <declare-styleable>: keep the R.styleable field that androidx.core reads
  # (ColorStateListItem_android_lStar) by declaring a local attr of that exact field name.
  { grep -rl 'android:lStar' "$res" --include='*.xml' || true; } | xargs -r sed -i -E \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#' \
    -e 's# android:lStar="[^"]*"##g'
  # aapt v1 knows neither the <id name=".."/> short form nor a format on a framework attr's re-declaration
  { grep -rlE '<id name=|<attr [^>]*name="android:' "$res" --include='*.xml' || true; } | xargs -r sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' \
    -e '/<attr [^>]*name="android:/s# format="[^"]*"##'
  # a percentage <dimen> (aapt2 only) is written as an explicit fraction-format item
  { grep -rlE '<dimen name="[^"]+">[0-9.]+%</dimen>' "$res" --include='*.xml' || true; } | xargs -r sed -i -E \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # aapt v1 needs an id declared before a plain @id/ reference to it (aapt2 does not): use @+id/ in files
  { grep -rl '"@id/' "$res" --include='*.xml' --exclude-dir='values*' || true; } | xargs -r sed -i -e 's#"@id/#"@+id/#g'
}

# unzip is ~10x faster than one JVM per archive; the JDK's jar is the fallback
if command -v unzip >/dev/null; then extract() { unzip -q -o "$1"; }; else extract() { jar xf "$1"; }; fi

mkdir -p "$AARS" "$CLASSES" "$GEN"
extra_packages=()
res_dirs=()
for aar in "$OUT"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && extract "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$CLASSES" && extract "$j"); fi
    done
    [ -d "$dir/res" ] && filter_res "$dir/res"
    touch "$dir/.done"
  fi
  # a library whose R.txt is not empty reads its own R class: give it one
  if [ -s "$dir/R.txt" ]; then
    extra_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
done
# a jar's module descriptor must not turn target/classes into a named module
rm -f "$CLASSES/module-info.class"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
assets=()
if [ -d "$ASSETS" ]; then assets=(-A "$ASSETS"); fi
# the app's code also reads the same resources through these two R classes
extra_packages+=(com.zenrania.changers.psd com.zenrania.commonclient)
extra=$(IFS=:; echo "${extra_packages[*]}")

app_r_class=$CLASSES/${app_package//.//}/R.class
if [ -f "$APK" ] && [ -f "$app_r_class" ] && \
   [ -z "$(find "$MANIFEST" "$RES" "$AARS" $( [ -d "$ASSETS" ] && echo "$ASSETS") -newer "$APK" -print -quit)" ]; then
  echo "android-resources.sh: resources up to date"
else
rm -rf "$GEN" && mkdir -p "$GEN"
# -S order = precedence (first wins): the app's res first, then the libraries.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$RES" "${res_dirs[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$APK"

# R classes are plain constants: compile them here, straight into target/classes, so that kotlinc and javac
# read them as classes (~75 MB of R.java for ~30 packages would otherwise be parsed by both compilers)
javac -nowarn -encoding UTF-8 -d "$CLASSES" $(find "$GEN" -name R.java)
echo "android-resources.sh: R.java for $app_package + ${#extra_packages[@]} library packages, $APK"
fi

rm -rf "$OUT/classes" && cp -r "$CLASSES" "$OUT/classes"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$app_package
EOF
if [ -d "$ASSETS" ]; then echo "android_merged_assets=$ASSETS" >> "$OUT/test-classes/com/android/tools/test_config.properties"; fi

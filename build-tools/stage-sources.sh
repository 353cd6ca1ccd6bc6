#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase initialize). Stages the sources the build compiles:
#   target/kapt-src   src/main/java + stubs/, less the files that stay out for good (left-out below); kapt (Dagger,
#                     Room) and both compilers read it
#   target/extra-src  the SDK's hand-kept Dagger component, compiled as it is but kept away from kapt
# Usage: stage-sources.sh <project basedir> <project build directory>
set -euo pipefail
BASE=$1
OUT=$2
KAPT_SRC=$OUT/kapt-src
EXTRA_SRC=$OUT/extra-src
SDK_COMPONENT='src/main/java/app/di/(AppComponent|DaggerAppComponent)\.java'

# Stay out for good (README says why): Dagger regenerates every @Provides module factory, Room regenerates every DAO
# implementation of a @Database, and the R8 leftover j$/... wrapper refers to a desugaring library that nothing here has.
left_out() {
  grep -vE '/[^/]*Module_[^/]*Factory\.java$|/DatabaseFactory_[^/]*Factory\.java$|/RepositoryFactory_[^/]*Factory\.java$' |
    grep -vE '^src/main/java/com/zenrania/changers/data/storage/room/.*Dao(_[A-Za-z]+Database)?_Impl\.java$' |
    grep -vE '^src/main/java/j\$/'
}

# nothing of an earlier build may stand in for a file that is left out now
rm -rf "$KAPT_SRC" "$EXTRA_SRC" "$OUT/kotlin-classes" "$OUT/kapt-classes" "$OUT/kaptStubs" "$OUT/generated-sources/kapt" \
  "$OUT/generated-sources/kaptKotlin"
mkdir -p "$KAPT_SRC" "$EXTRA_SRC"
cd "$BASE"
files=$( { find src/main/java -type f \( -name '*.kt' -o -name '*.java' \); \
           [ -d stubs ] && find stubs -type f \( -name '*.kt' -o -name '*.java' \); } | sort | left_out)
copy_to() {
  local dest=$1 f rel
  while IFS= read -r f; do
    [ -z "$f" ] && continue
    case $f in src/main/java/*) rel=${f#src/main/java/} ;; stubs/*) rel=${f#stubs/} ;; esac
    mkdir -p "$dest/$(dirname "$rel")"
    cp -p "$f" "$dest/$rel"
  done
}
printf '%s\n' "$files" | grep -vE "^$SDK_COMPONENT$" | copy_to "$KAPT_SRC"
printf '%s\n' "$files" | grep -E "^$SDK_COMPONENT$" | copy_to "$EXTRA_SRC" || true
echo "stage-sources.sh: $(find "$KAPT_SRC" -type f | wc -l) files staged for kapt, $(find "$EXTRA_SRC" -type f | wc -l) beside it"

#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources.
#  - unpacks every AAR that Maven resolved (lists written by dependency:build-classpath),
#  - puts their classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
#  - re-points support-library references (android/support/...) at androidx (tools/Jetify.java),
#  - runs Debian's aapt over app res + all AAR res -> R.java for the app package and for every
#    AAR package (shared ids), and a binary resources apk,
#  - writes com/android/tools/test_config.properties for Robolectric.
# Env: JAVA BASEDIR OUT APP_PACKAGE FRAMEWORK_RES
set -euo pipefail

AND="$OUT/android"              # lists from dependency:build-classpath live here too
AARS="$AND/aar"
GEN="$OUT/generated-sources/r"
CFG="$OUT/generated-test-resources/android/com/android/tools"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

# up to date? (inputs: resolved AAR lists, app manifest/res/assets, these scripts, settings)
STAMP="$AND/inputs.sha256"
INPUTS=$( { cat "$AND/aar-main.txt" "$AND/aar-test.txt" 2>/dev/null
            echo "$APP_PACKAGE|$FRAMEWORK_RES"
            cat "$0" "$BASEDIR/tools/Jetify.java" "$MANIFEST"
            for d in "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets"; do
              if [ -d "$d" ]; then find "$d" -type f -printf "%P %T@ %s\n" | sort; fi
            done
          } | sha256sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$INPUTS" ] && [ -f "$AND/resources.ap_" ] \
   && [ -f "$CFG/test_config.properties" ] && [ -d "$OUT/classes/androidx" ]; then
  echo "android-res: up to date"
  exit 0
fi

# a fresh start: also drops classes of AARs that are no longer dependencies (javac reruns anyway)
rm -rf "$AARS" "$GEN" "$AND/assets" "$CFG" "$OUT/classes" "$OUT/test-classes" "$STAMP"
mkdir -p "$AARS" "$GEN" "$AND/assets" "$CFG" "$OUT/classes" "$OUT/test-classes"

# unpack <list-file> <prefix> <classes-dir> <array-name>: unpacked dirs, in Maven's classpath order
unpack() {
  local list="$1" prefix="$2" classes="$3" i=0 aar d j
  local -n dirs="$4"
  dirs=()
  [ -s "$list" ] || return 0
  for aar in $(tr ':' '\n' < "$list"); do
    i=$((i + 1))
    d="$AARS/$prefix$(printf %03d $i)-$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    dirs+=("$d")
  done
}
unpack "$AND/aar-main.txt" m "$OUT/classes" MAIN_DIRS
unpack "$AND/aar-test.txt" t "$OUT/test-classes" TEST_DIRS
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
echo "android-res: ${#MAIN_DIRS[@]} main AARs, ${#TEST_DIRS[@]} test AARs unpacked"

# Jetify: library classes that still reference the pre-androidx support library
# (androidx.core itself keeps a few android/support/v4 AIDL classes: those are skipped)
mapfile -t OLD < <(cd "$OUT/classes" && grep -rl --include='*.class' 'android/support/' . | grep -v '^\./android/support/' || true)
if [ ${#OLD[@]} -gt 0 ]; then
  ASM_CP=$(tr ':' '\n' < "$AND/test-classpath.txt" | grep -E '/org/ow2/asm/asm(-commons|-tree)?/' | paste -sd: -)
  [ -n "$ASM_CP" ] || { echo "Jetify needs org.ow2.asm:asm-commons on the test classpath" >&2; exit 1; }
  (cd "$OUT/classes" && "$JAVA" -cp "$ASM_CP" "$BASEDIR/tools/Jetify.java" "${OLD[@]}")
fi

# AAR res/ is written for aapt2; make the few aapt2-only forms acceptable to aapt (v1):
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  <attr name="android:x" format="..."/> -> <attr name="android:x"/>  (no re-definition of framework attrs)
#  "@id/x" used before its "@+id/x" (forward reference) -> "@+id/x"   (layouts, menus, xml)
for d in "${MAIN_DIRS[@]}"; do
  if [ ! -d "$d/res" ]; then continue; fi
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
done

# aapt: app res first (wins), then AARs in Maven order (a library before its dependencies)
RES=(); PKGS=()
if [ -d "$BASEDIR/src/main/res" ]; then RES+=(-S "$BASEDIR/src/main/res"); fi
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$AND/assets/"; fi
for d in "${MAIN_DIRS[@]}"; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$AND/assets/"; fi
  p=$( (grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" || true) | head -1 | sed 's/.*="\(.*\)"/\1/')
  if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ]; then PKGS+=("$p"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES[@]}" -A "$AND/assets" \
  --custom-package "$APP_PACKAGE" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$AND/resources.ap_"
echo "android-res: aapt OK, R classes for $APP_PACKAGE + $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages"

cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$AND/assets
android_resource_apk=$AND/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "$INPUTS" > "$STAMP"

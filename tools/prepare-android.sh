#!/usr/bin/env bash
# Runs at Maven's initialize phase (pom.xml): lays out the sources less excluded-sources.txt,
# merges the AARs' classes into the class paths, and runs Debian's aapt over the app's and the
# AARs' resources to make goon.app.R, the libraries' R classes, the resource apk and
# Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/classes" "$T/test-classes" "$T/src-main" "$T/aar/x" "$T/generated-sources" "$T/kaptStubs" "$T/kapt-classes"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar/x" "$T/generated-sources/aapt"

# Sources: src/main/java less the files the build leaves out.
cp -r src/main/java "$T/src-main"
if [ -f excluded-sources.txt ]; then
  sed 's/#.*//; s/[[:space:]]*$//; /^$/d; s|^src/main/java/||' excluded-sources.txt |
    (cd "$T/src-main" && xargs -r rm -f)
fi

# AARs: classes onto the main or the test class path; resources patched for API 29's aapt.
res_args=() packages=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar) x="$T/aar/x/$name"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$x" 2>/dev/null || true
  dest="$T/test-classes"
  [ -f "$T/aar/main/$name.aar" ] && dest="$T/classes"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$dest" || [ $? -eq 11 ]; }
  done
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$x/res" ]; then
    grep -rlE '<id name=|android:lStar' "$x/res" | xargs -r sed -i -E \
      's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; s|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' || true
    res_args+=(-S "$x/res")
  fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=goon.app
PROPS

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes
# (Maven puts no AAR on a class path), their res/ beside ours into Debian's aapt (aapt 1), which writes R.java
# for the app and every library package, and the resource package that Robolectric reads (test_config.properties).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/generated-sources/room"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/classes/com/android/tools"
res=() packages=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know the <id name=".."/> form of newer AARs
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.syrovik.question.anquangongchengshi
PROPS

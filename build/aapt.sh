#!/usr/bin/env bash
# Takes each AAR's classes into target/classes and its res/ and manifest into target/aars/NAME/,
# makes R (constant ids) and the resources apk from src/main/res, src/main/assets and the AARs'
# res/ with Debian's aapt, then Robolectric's test_config.properties naming the manifest and that apk.
set -e
cd "$(dirname "$0")/.."
res=() pkgs=com.live.videochat
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ]; then
    # unzip says 11 when a pattern matches nothing (an AAR without res/, a jar without META-INF)
    unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$d" || [ $? = 11 ]
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/classes || [ $? = 11 ]
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$pkgs"
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.meet.videochat
END

#!/usr/bin/env bash
# Does what Gradle's Android plugin would: unpacks the AARs into target/classes, compiles and links
# all resources with aapt2, writes R for the app and the libraries and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/res-z $T/generated-sources/r
mkdir -p $T/aar-x $T/res-z $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
zips=()
pkgs=()
for aar in $T/aars/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aar-x/$n
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        aapt2 compile --dir "$d/res" -o $T/res-z/$n.zip
        zips+=(-R $T/res-z/$n.zip)
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir stubs/res -o $T/res-z/stubs.zip
aapt2 compile --dir src/main/res -o $T/res-z/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${zips[@]}" -R $T/res-z/stubs.zip -R $T/res-z/app.zip \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --java $T/generated-sources/r -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.syrovio.gallery
PROPS

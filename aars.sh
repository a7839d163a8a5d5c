#!/bin/sh
# Run by Maven (generate-sources) after it has copied the AARs to target/aar/main and target/aar/test.
# Unpacks each AAR's classes into target/classes (test-only AARs: target/test-classes) and compiles
# the app's resources with every AAR's res/ by Debian's aapt, which writes R for the app and for each
# library package, and target/app.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r
res=""
packages=""
for aar in aar/main/*.aar; do
    dir=aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
for aar in aar/test/*.aar; do
    [ -f "aar/main/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > test.jar
    unzip -qo test.jar -d test-classes
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ \
    --extra-packages "${packages#:}"

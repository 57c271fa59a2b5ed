#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the classes of the AARs that copy-dependencies put in
# target/aar (main ones into target/classes, test ones into target/test-classes), then makes R and
# the resource apk that Robolectric loads with Debian's aapt, from src/main/res and the AARs' res.
set -euo pipefail
target=target
res=(-S src/main/res)
packages=()
for kind in main test; do
    out=$target/classes
    [ $kind = test ] && out=$target/test-classes
    mkdir -p $out
    for aar in $target/aar/$kind/*.aar; do
        dir=$target/aar/unpacked/$(basename $aar .aar)
        rm -rf $dir && mkdir -p $dir && unzip -qo $aar -d $dir
        [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d $out
        if [ $kind = main ] && [ -n "$(ls -A $dir/res 2>/dev/null)" ]; then
            res+=(-S $dir/res)
            packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
        fi
    done
done
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $target/generated-sources/r -F $target/resources.apk

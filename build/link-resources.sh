#!/usr/bin/env bash
# Unzips the app's AARs, links their resources with the app's through Debian's aapt into target/resources.ap_
# and the R classes, and puts the AARs' classes into target/classes. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars
mkdir -p $t/aars $t/generated-sources/r
res=() pkgs=()
for a in $t/aar-files/*.aar; do
    d=$t/aars/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then
        # Debian's aapt reads <item type="id" name="x"/>, not the newer <id name="x"/>
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -0 "" -F $t/resources.ap_
bash build/aar-classes.sh $t/aar-files $t/classes

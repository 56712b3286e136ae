#!/usr/bin/env bash
# Run by Maven before compiling (pom.xml): unpacks the AARs that the build copied into
# target/aar and target/test-aar, brings their classes onto the class path, makes R and the
# resources apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
target=$1
cd "$(dirname "$0")"

unpack() { # unpack AAR_DIR CLASSES_DIR
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}"
        (cd "${aar%.aar}" && jar xf "$aar")
        if [ -f "${aar%.aar}/classes.jar" ]; then
            (cd "$2" && jar xf "${aar%.aar}/classes.jar")
        fi
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/test-aar" "$target/test-classes"

res=() packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done

mkdir -p "$target/generated-sources/r" "$target/assets" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=main.fraction
EOF

#!/bin/bash
# Runs inside the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied, merges their classes into the class folders, and lets aapt make R.java and the resources
# APK that Robolectric reads.
set -euo pipefail
base=$1
framework=$2
target=$base/target
unpacked=$target/aar/unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_dirs=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    # Test-only AARs (not copied for the main class path) go to the test classes.
    if [ -f "$target/aar/main/$name.aar" ]; then out=$target/classes; else out=$target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
    done
    [ "$out" = "$target/classes" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    # Old support-library resources clash with AndroidX's of the same names: their R comes from
    # the AndroidX resources through --extra-packages.
    case "$package" in
        android.support.*|android.arch.*) continue ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_dirs[@]}" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
# The project holds its own Manifest class for the custom permission.
rm -f "$gen/com/fenriria/client/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.fenriria.client
PROPS

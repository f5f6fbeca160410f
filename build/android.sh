#!/usr/bin/env bash
# Puts the AAR libraries to use and makes the app's resources, for the Maven build (pom.xml):
# unpacks each AAR copied by maven-dependency-plugin, puts its classes on the class path, links
# src/main/res with the AARs' res/ through Debian's aapt2 (R classes and the resource APK that
# Robolectric loads), compiles the R classes that changed and writes Robolectric's test_config.
# Environment: TARGET (target folder), FRAMEWORK (framework-res.apk), R_PACKAGES (extra R packages).
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
X="$TARGET/aar-x"
mkdir -p "$X" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

unpack() { # aar-folder class-folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar); dir="$X/$name"
        [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
        done
        echo "$dir"
    done
}
MAIN=$(unpack "$TARGET/aar" "$TARGET/classes")
unpack "$TARGET/aar-test" "$TARGET/test-classes" > /dev/null

# aapt2 (Debian's aapt package ships it beside aapt): aapt v1 gives type 0x01 to attr always
# ("First type is not attr!"), while the id holders pin anim at 0x7f01 and attr at 0x7f04.
# Each library's res is compiled once; the app's res on every build. Linking takes the libraries
# as overlays (-R: the last given wins) and the app's res last, so the app wins.
mkdir -p "$TARGET/flat"
rargs=(); pkgs=$(echo "$R_PACKAGES" | tr -d ' \n')
for dir in $MAIN; do
    if [ -d "$dir/res" ]; then
        flat="$TARGET/flat/$(basename "$dir").zip"
        [ -f "$flat" ] || aapt2 compile --dir "$dir/res" -o "$flat"
        rargs+=(-R "$flat")
    fi
done
rm -f "$TARGET/flat/app.zip"
aapt2 compile --dir "$BASE/src/main/res" -o "$TARGET/flat/app.zip"
rm -rf "$TARGET/r-gen" && mkdir -p "$TARGET/r-gen"
aapt2 link -o "$TARGET/resources.ap_" --manifest "$BASE/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK" --java "$TARGET/r-gen" --auto-add-overlay "${rargs[@]}" \
    -R "$TARGET/flat/app.zip" --extra-packages "$pkgs"

# Compile only the R classes that changed since the last build.
changed=()
while IFS= read -r f; do
    rel=${f#"$TARGET/r-gen/"}
    if ! cmp -s "$f" "$TARGET/r-src/$rel"; then changed+=("$f"); fi
done < <(find "$TARGET/r-gen" -name R.java)
if [ ${#changed[@]} -gt 0 ]; then
    javac -nowarn -encoding UTF-8 -d "$TARGET/classes" "${changed[@]}"
    rm -rf "$TARGET/r-src" && cp -r "$TARGET/r-gen" "$TARGET/r-src"
fi

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.galsalin.zoomandroid
PROPS

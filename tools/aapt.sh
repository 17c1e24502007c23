#!/bin/bash
# Android resources without Gradle or the Android SDK:
#   1. unzip every AAR that maven-dependency-plugin copied (plexus-archiver has no 'aar'
#      unarchiver, so the plugin cannot unpack them itself):
#        <builddir>/aar-files/*.aar      -> <builddir>/aar/<name>/       (app libraries)
#        <builddir>/aar-test-files/*.aar -> <builddir>/aar-test/<name>/  (test-only AARs)
#   2. rewrite the few constructs of aapt2-built AAR resources that aapt v1 rejects;
#   3. compile the app's res (+ assets) together with every AAR's res into one resource package
#      <builddir>/resources.ap_, and generate R.java for the app package and for every library
#      package into <builddir>/generated-sources/r, with Debian's aapt (v1) against Debian's
#      API 29 framework-res.apk.
#
# usage: aapt.sh <basedir> <builddir>
set -euo pipefail
BASE=$1
BUILD=$2
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
# the R classes that the code names besides the manifest package
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-net.fenvaro.promotionsdk:com.hjq.shape:com.fenvaro.colorpicker}

# aapt v1 cannot read three constructs found in aapt2-built AARs; rewrite them in place:
#  1. <id name="x"/>                            -> <item type="id" name="x"/>
#  2. <attr format="f" name="android:x"/> (re-declaring a framework attribute's format inside
#     a declare-styleable; aapt v1: 'Attribute "android:x" has already been defined')
#                                               -> <attr name="android:x"/>
#  3. a layout referencing @id/x above the @+id/x that defines it
#     (aapt v1: 'No resource found that matches the given name') -> @+id/x
rewrite_res() {  # rewrite_res <res-dir>
    local f
    { grep -rlE --include='*.xml' '<id name=|<attr (format="[^"]*" name="android:|name="android:[^"]*" format=)' "$1"/values* 2>/dev/null || true; } |
        while read -r f; do
            sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
                -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' "$f"
        done
    { grep -rl --include='*.xml' '"@id/' "$1"/layout* 2>/dev/null || true; } |
        while read -r f; do
            sed -i -e 's|"@id/|"@+id/|g' "$f"
        done
}

unpack() {  # unpack <from-dir> <to-dir>: each new AAR into its own folder
    local aar name dest
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dest=$2/$name
        [ -d "$dest" ] && continue
        mkdir -p "$dest.tmp"
        if command -v unzip > /dev/null; then
            unzip -q -o "$aar" -d "$dest.tmp"
        else
            (cd "$dest.tmp" && jar xf "$aar")
        fi
        if [ -d "$dest.tmp/res" ]; then
            rewrite_res "$dest.tmp/res"
        fi
        mv "$dest.tmp" "$dest"
    done
}
unpack "$BUILD/aar-files" "$BUILD/aar"
unpack "$BUILD/aar-test-files" "$BUILD/aar-test"

res_args=()
packages=()
for dir in "$BUILD"/aar/*/; do
    dir=${dir%/}
    # the library's own package: its classes reference <package>.R
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then
        packages+=("$pkg")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
done
asset_args=()
if [ -d "$APP_ASSETS" ]; then
    asset_args=(-A "$APP_ASSETS")
fi
extra=$(printf '%s\n' "${packages[@]}" ${EXTRA_R_PACKAGES//:/ } | sort -u | paste -sd: -)

rm -rf "$GEN"
mkdir -p "$GEN"
set -x
"$AAPT" package -f -m \
    --auto-add-overlay \
    --no-version-vectors \
    -M "$MANIFEST" \
    -I "$FRAMEWORK" \
    -S "$APP_RES" "${res_args[@]}" \
    "${asset_args[@]}" \
    --extra-packages "$extra" \
    -J "$GEN" \
    -F "$APK"

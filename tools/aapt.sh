#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied, puts their classes on the class path
# (target/classes), makes R with Debian's aapt from src/main/res and the AARs' res/, and writes the
# config through which Robolectric finds the app's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=(com.misanix.common com.obrora.extra com.ixderel.createpneucoughalg)
for a in $T/aars/*.aar; do
    d=${a%.aar}/
    if [ ! -f "$d.unpacked" ]; then
        unzip -qo "$a" -d "$d"
        for j in "$d"classes.jar "$d"libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d $T/classes >/dev/null; fi
        done
        touch "$d.unpacked"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    # The old support library is here only for the classes that SmartRefreshLayout (built against
    # it) loads; its resources clash with AndroidX's.
    [[ "$p" == android.support.* ]] && continue
    [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && res+=(-S "${d}res")
    # Packages whose R the first commit holds keep it.
    [ -n "$p" ] && [ ! -f "src/main/java/${p//.//}/R.java" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" --auto-add-overlay \
    -I $FRAMEWORK -F $T/app.ap_ -J $T/generated-sources/r --extra-packages "$extra"
base=$(pwd)
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$base/$T/app.ap_"
    echo "android_custom_package=com.demo.respiratoryhealthstudy"
    if [ -d src/main/assets ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > $T/test-classes/com/android/tools/test_config.properties

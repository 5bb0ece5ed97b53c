#!/bin/bash
# Compile Android resources with aapt v1 (Debian package "aapt") for a Maven build.
#
# usage: aapt-resources.sh FRAMEWORK_APK MANIFEST APP_RES_DIR AAR_ROOT R_JAVA_OUT_DIR RESOURCE_APK_OUT [ASSETS_DIR [FRAMEWORK_STUB_DIR [EXTRA_PACKAGES [SKIP_PACKAGES]]]]
#  - EXTRA_PACKAGES (a:b:c): more packages to write R.java for; SKIP_PACKAGES: AAR packages to write none for.
#
#  - AAR_ROOT holds the AARs unpacked by maven-dependency-plugin (one folder per AAR, any depth).
#  - Writes R.java for the app package (from MANIFEST) and, through --extra-packages, for the package
#    of every AAR (read from its AndroidManifest.xml), all with the same ids as the resource apk.
#  - Writes RESOURCE_APK_OUT, the binary resource apk that Robolectric reads (android_resource_apk).
# Resource priority: the app's res first, then the AARs in a stable (sorted) order.
#  - FRAMEWORK_STUB_DIR (optional): AndroidManifest.xml (package "android") + res/values with <public> ids of
#    framework attributes newer than API 29 (e.g. android:lStar, API 31, used by androidx.core >= 1.7). It is
#    compiled with aapt -x into a second "android" package and given to -I before framework-res.apk.
set -euo pipefail
if [ $# -lt 6 ]; then
  echo "usage: $0 FRAMEWORK_APK MANIFEST APP_RES_DIR AAR_ROOT R_JAVA_OUT_DIR RESOURCE_APK_OUT [ASSETS_DIR]" >&2
  exit 2
fi
framework=$1 manifest=$2 appres=$3 aarroot=$4 rout=$5 apk=$6 assets=${7:-} stub=${8:-} more=${9:-} skip=${10:-}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "framework apk not found: $framework (apt-get install -y android-framework-res)" >&2; exit 1; }

includes=()
if [ -n "$stub" ] && [ -f "$stub/AndroidManifest.xml" ]; then
  mkdir -p "$(dirname "$apk")"
  stubapk="$(dirname "$apk")/framework-stub.apk"
  "$AAPT" package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stubapk"
  includes+=(-I "$stubapk")   # first: its attr table is the larger one
fi
includes+=(-I "$framework")
args=(package -f -m --auto-add-overlay -M "$manifest" "${includes[@]}" -J "$rout" -F "$apk")
[ -d "$appres" ] && args+=(-S "$appres")
pkgs=()
if [ -d "$aarroot" ]; then
  while IFS= read -r m; do
    d=$(dirname "$m")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
    p=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  done < <(find "$aarroot" -name AndroidManifest.xml -not -path '*/aapt/*' | LC_ALL=C sort)
fi
[ -n "$more" ] && IFS=: read -r -a morepkgs <<< "$more" && pkgs+=("${morepkgs[@]}")
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | grep -vxF -f <(tr : '\n' <<< "$skip") | paste -sd: -)
  args+=(--extra-packages "$extra")
fi
[ -n "$assets" ] && [ -d "$assets" ] && args+=(-A "$assets")

mkdir -p "$rout" "$(dirname "$apk")"
echo "aapt ${args[*]}" > "$(dirname "$apk")/aapt-command.txt"
# with a stub, aapt warns once per use of a stub attr ("entry index ... is beyond type entryCount"): drop those lines
set +e
"$AAPT" "${args[@]}" 2> >(grep -v 'is beyond type entryCount\|entry count inconsistent' >&2)
rc=$?
wait
exit $rc

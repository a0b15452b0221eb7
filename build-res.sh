#!/bin/sh
# Run by maven-antrun-plugin (generate-sources), after maven-dependency-plugin copied the AARs
# to target/aar/*.aar. (Maven's unpack goals cannot open .aar: "No such archiver: 'aar'".)
#  1. unpack each AAR into target/aar/<name>/ (classes.jar, res/, AndroidManifest.xml)
#  2. link src/main/res + every AAR's res/ with Debian's aapt (v1) against API 29 framework-res:
#       target/generated-sources/r/**/R.java   R class of the app and of every library package
#       target/resources.ap_                   compiled resources + manifest, read by Robolectric
set -eu
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=target/generated-sources/r
mkdir -p "$GEN"

LIBRES=""
PACKAGES=""
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir/AndroidManifest.xml" ]; then
    mkdir -p "$dir"
    if command -v unzip >/dev/null 2>&1; then unzip -qo "$aar" -d "$dir"
    else (cd "$dir" && jar xf "../$(basename "$aar")"); fi
    if [ -d "$dir/res" ]; then
      # aapt2-only syntax in AndroidX/material res, rewritten to aapt v1 syntax (same meaning):
      #   <id name="x"/>                                        -> <item type="id" name="x"/>
      #   <attr format="..." name="android:x"/> in a styleable  -> <attr name="android:x"/>
      #   forward reference "@id/x" in a layout                 -> "@+id/x"
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
    fi
  fi
  # the old support library only lends swipy its classes; its res would clash with AndroidX core's
  case $dir in target/aar/com.android.support.*) continue ;; esac
  [ -d "$dir/res" ] && LIBRES="$LIBRES -S $dir/res"
  # a library whose R.txt lists symbols gets an R class (its bytecode reads <package>.R$* at run time)
  if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview.R stands in src/main/java with fixed ids (res/values/public.xml keeps them)
    [ "$pkg" = androidx.cardview ] || PACKAGES="$PACKAGES${PACKAGES:+:}$pkg"
  fi
done

ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"

# shellcheck disable=SC2086  # $LIBRES and $ASSETS are meant to split into arguments
aapt package -f -m --auto-add-overlay -0 and -0 prc -0 ind -0 lgq -0 lge \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $LIBRES $ASSETS \
  -I "$FRAMEWORK" \
  --extra-packages "$PACKAGES" \
  -J "$GEN" \
  -F target/resources.ap_

# android:lStar (API 31) is not in the API 29 framework-res, so it was dropped from core's
# ColorStateListItem above; core's bytecode still reads that index: give it the app-attr twin's.
sed -i 's/^\(.*\) ColorStateListItem_lStar *= *\([0-9]*\);/&\n\1 ColorStateListItem_android_lStar = \2;/' "$GEN/androidx/core/R.java"

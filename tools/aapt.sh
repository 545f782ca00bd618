#!/usr/bin/env bash
# Compile resources with Debian's aapt (v1) against Debian's framework-res.apk (API 29).
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# dependency into target/aar-files/ .
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes so javac and surefire see them
#  - links the app's res/ first, then every AAR's res/ as overlays (--auto-add-overlay)
#  - --extra-packages: one R class per AAR package (library code reads its own R at run time)
#  - writes target/generated-sources/r (R.java files), target/R.txt, target/resources.ap_
set -euo pipefail
BASE=${1:?basedir}
T="$BASE/target"
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APPRES="$BASE/src/main/res"
ASSETS="$BASE/src/main/assets"
GEN="$T/generated-sources/r"
mkdir -p "$T/classes" "$GEN"

# unzip each AAR into its own folder
rm -rf "$T/aars"; mkdir -p "$T/aars"
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$T/aars/$n"; unzip -qo "$a" -d "$T/aars/$n"
done
# aapt2-only syntax that aapt v1 rejects, rewritten in the unpacked copies:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> inside declare-styleable -> <attr name="android:alpha"/>
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;'
#   res/*-v31 ... -v39 folders name @android: resources newer than framework-res API 29 (dynamic colors):
#   drop them (Robolectric then uses the unversioned values even on SDK 35)
find "$T/aars" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regex '.*-v3[1-9]\(-.*\)?$' -prune -exec rm -rf {} +
#   forward references @id/x before the @+id/x that declares it (aapt2 allows them) -> @+id/x
find "$T/aars" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'


resargs=(-S "$APPRES")
pkgs=()
for d in "$T"/aars/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assetargs=()
[ -d "$ASSETS" ] && assetargs=(-A "$ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
# the first commit's ids (src/main/res-ids/R$*.java) -> res/values/public.xml
python3 "$BASE/tools/gen_public.py" "$BASE/src/main/res-ids" "$APPRES"
set -x
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$MANIFEST" -I "$FW" "${resargs[@]}" "${assetargs[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" --output-text-symbols "$T" \
  -F "$T/resources.ap_"
set +x
# aapt v1 needs attr at type 0x01; the pinned ids have anim at 0x01 and attr at 0x03 (see res/values/public.xml)
java "$BASE/tools/SwapTypes.java" 0x01 0x03 "$T/resources.ap_" "$GEN" "$T/R.txt"
# every resource that has a pinned id got it
python3 "$BASE/tools/gen_public.py" --check "$BASE/src/main/res-ids" "$T/R.txt"

#!/usr/bin/env bash
# Run by the pom in generate-sources, after maven-dependency-plugin has listed the AARs in
# target/aars-main.txt and target/aars-test.txt. Maven puts no AAR on a class path, so this unpacks
# each one, puts its classes into target/classes (test-only ones into target/test-classes), links
# the app's resources with theirs through aapt, compiles the R classes, and tells Robolectric where
# the manifest and the linked resources are.
set -euo pipefail
t=$PWD/target
main=$(cat "$t/aars-main.txt")
res=() packages=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar" "$t/r"
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case ":$main:" in *":$aar:"*) out=$t/classes ;; *) out=$t/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$t/r" -F "$t/resources.ap_"
javac -nowarn -encoding UTF-8 --release 17 -d "$t/classes" $(find "$t/r" -name '*.java')
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalrezo.josaclass
EOF

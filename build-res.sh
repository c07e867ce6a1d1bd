#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles their resources with the app's into R
# and target/resources.ap_, which Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r" && mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=com.google.android.gms.cover
for aar in "$t"/aar/*.aar; do
	d=$t/aar-x/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$d"
	# Robolectric's own AARs belong on the test class path only.
	case $(basename "$aar") in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
	[ -d "$d/res" ] && res+=(-S "$d/res")
	packages+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" --extra-packages "$packages"
# MainActivity looks up the snackbar's message view as R.id.jy; the design library inflates it as snackbar_text.
r=$t/generated-sources/r/com/battery/saver/ultra/fast/charger/R.java
sed -i "s/ int jy=0x[0-9a-f]*;/ int jy=$(grep -o ' int snackbar_text=0x[0-9a-f]*' "$r" | cut -d= -f2);/" "$r"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.battery.saver.ultra.fast.charger\n' \
	"$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"

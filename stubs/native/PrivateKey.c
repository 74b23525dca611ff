/* Stand-in for the maker's native key library PrivateKey (not to be had): it only loads;
   the keys come from com.example.mylib.JniClient. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}

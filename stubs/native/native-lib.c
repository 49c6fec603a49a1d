/*
 * Stand-in for libnative-lib, the app's native library whose content is hidden. It lets
 * com.lorvolia.xueyuan.common.util.TextUtil load (System.loadLibrary("native-lib")) and gives its
 * `static native String compose(String, String, String)` a plain meaning: the three arguments
 * joined in order, with no separator (a null argument counts as empty). Built with gcc by
 * tools/android-prepare.sh for the machine it runs on.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_lorvolia_xueyuan_common_util_TextUtil_compose(JNIEnv *env, jclass clazz,
                                                       jstring a, jstring b, jstring c)
{
    jstring parts[3] = { a, b, c };
    jsize lengths[3];
    jsize total = 0;
    int i;
    (void) clazz;

    for (i = 0; i < 3; i++) {
        lengths[i] = parts[i] == NULL ? 0 : (*env)->GetStringLength(env, parts[i]);
        total += lengths[i];
    }

    /* UTF-16 throughout, so any Java string joins unchanged. */
    jchar *buf = malloc(sizeof(jchar) * (total > 0 ? (size_t) total : 1));
    if (buf == NULL) {
        jclass oom = (*env)->FindClass(env, "java/lang/OutOfMemoryError");
        if (oom != NULL) {
            (*env)->ThrowNew(env, oom, "native-lib compose");
        }
        return NULL;
    }

    jsize at = 0;
    for (i = 0; i < 3; i++) {
        if (lengths[i] > 0) {
            (*env)->GetStringRegion(env, parts[i], 0, lengths[i], buf + at);
            at += lengths[i];
        }
    }

    jstring result = (*env)->NewString(env, buf, total);
    free(buf);
    return result;
}

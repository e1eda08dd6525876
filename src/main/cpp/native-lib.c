/*
 * native-lib: the native methods of shortvideo.taktak.tok.Util.Alldid.
 * Each returns the service address held in the system property "taktak.service"
 * (set by standin.StandInService.start(), or on the command line) joined with "/" and
 * the method's own name, e.g. <taktak.service>/SERVICE1. It holds no address of its own.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring service_url(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "taktak.service");
    jstring empty = (*env)->NewStringUTF(env, "");
    jstring base = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, empty);
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    size_t length = strlen(chars) + 1 + strlen(name) + 1;
    char *url = malloc(length);
    strcpy(url, chars);
    strcat(url, "/");
    strcat(url, name);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}

#define SERVICE(NAME) \
    JNIEXPORT jstring JNICALL Java_shortvideo_taktak_tok_Util_Alldid_##NAME(JNIEnv *env, jclass clazz) { \
        return service_url(env, #NAME); \
    }

SERVICE(BROKEHEART)
SERVICE(ROMANCE)
SERVICE(ATTITUDE)
SERVICE(MOTIVATIONAL)
SERVICE(TRENDING)
SERVICE(JOKE)
SERVICE(SAD)
SERVICE(DISCOVER)
SERVICE(SERVICEPRIORITY)
SERVICE(SERVICE1)
SERVICE(SERVICE2)
SERVICE(BROKEHEART1)
SERVICE(ROMANCE1)
SERVICE(ATTITUDE1)
SERVICE(MOTIVATIONAL1)
SERVICE(TRENDING1)
SERVICE(JOKE1)
SERVICE(SAD1)
SERVICE(FEELINGIMG)

/*
 * Stand-in for the game's native engine (libasphalt8.so). The engine itself is not rebuilt: every
 * native method that runs gets a function here that hands the call to the Java recorder
 * enginestub.EngineCalls (one line naming the method and its arguments). CBundle keeps int and
 * String values per bundle id; SDKController.nativeOpening answers with the state set in the
 * system property engine.opening.state (0, signed in, when unset); jniNative.GetPortalUrl returns
 * the system property engine.portal.url ("" when unset). Every other call returns nothing, 0,
 * false or null.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define UC(name) Java_com_solsatra_android_ANMP_GloftA8CN_UC_##name

/* ---- recorder ---------------------------------------------------------------------------- */

static void record(JNIEnv *env, const char *method, const char *fmt, ...)
{
    char args[4096];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(args, sizeof args, fmt, ap);
    va_end(ap);
    jclass cls = (*env)->FindClass(env, "enginestub/EngineCalls");
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        printf("[engine] %s(%s)\n", method, args);
        fflush(stdout);
        return;
    }
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, "record", "(Ljava/lang/String;Ljava/lang/String;)V");
    jstring jm = (*env)->NewStringUTF(env, method);
    jstring ja = (*env)->NewStringUTF(env, args);
    (*env)->CallStaticVoidMethod(env, cls, mid, jm, ja);
    (*env)->DeleteLocalRef(env, jm);
    (*env)->DeleteLocalRef(env, ja);
    (*env)->DeleteLocalRef(env, cls);
}

/* A Java string as C text in buf ("null" for null). */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size)
{
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

/* A float as Java's Float.toString writes it. */
static const char *flt(JNIEnv *env, jfloat f, char *buf, size_t size)
{
    jclass cls = (*env)->FindClass(env, "java/lang/Float");
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, "toString", "(F)Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallStaticObjectMethod(env, cls, mid, f);
    str(env, s, buf, size);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
    return buf;
}

#define B(v) ((v) ? "true" : "false")

/* A system property, or def when unset. */
static const char *property(JNIEnv *env, const char *name, const char *def, char *buf, size_t size)
{
    jclass cls = (*env)->FindClass(env, "java/lang/System");
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring jn = (*env)->NewStringUTF(env, name);
    jstring v = (jstring) (*env)->CallStaticObjectMethod(env, cls, mid, jn);
    if (v == NULL)
        snprintf(buf, size, "%s", def);
    else
        str(env, v, buf, size);
    (*env)->DeleteLocalRef(env, jn);
    (*env)->DeleteLocalRef(env, cls);
    return buf;
}

/* A native taking one String: "Class.method(text)". */
#define ONE_STRING(cls, name, label)                                                      \
    JNIEXPORT void JNICALL UC(cls##_##name)(JNIEnv *env, jclass c, jstring text)         \
    {                                                                                     \
        char s[4096];                                                                     \
        record(env, label, "%s", str(env, text, s, sizeof s));                           \
    }

/* ---- CBundle: int and String values per bundle id ---------------------------------------- */

typedef struct entry {
    int id;
    char *key;
    int isString;
    int intValue;
    char *stringValue;
    struct entry *next;
} entry;

static entry *entries = NULL;

static entry *find(int id, const char *key)
{
    for (entry *e = entries; e != NULL; e = e->next)
        if (e->id == id && strcmp(e->key, key) == 0)
            return e;
    return NULL;
}

static entry *slot(int id, const char *key)
{
    entry *e = find(id, key);
    if (e == NULL) {
        e = calloc(1, sizeof *e);
        e->id = id;
        e->key = strdup(key);
        e->next = entries;
        entries = e;
    }
    free(e->stringValue);
    e->stringValue = NULL;
    return e;
}

/* The bundle's values as "{key=value, ...}" for the recorder. */
static const char *dump(int id, char *buf, size_t size)
{
    size_t n = snprintf(buf, size, "{");
    for (entry *e = entries; e != NULL && n < size; e = e->next) {
        if (e->id != id)
            continue;
        if (e->isString)
            n += snprintf(buf + n, size - n, "%s%s=%s", n > 1 ? ", " : "", e->key, e->stringValue ? e->stringValue : "null");
        else
            n += snprintf(buf + n, size - n, "%s%s=%d", n > 1 ? ", " : "", e->key, e->intValue);
    }
    if (n < size)
        snprintf(buf + n, size - n, "}");
    return buf;
}

JNIEXPORT void JNICALL UC(CBundle_nativeNew)(JNIEnv *env, jclass c, jint id) {}

JNIEXPORT void JNICALL UC(CBundle_nativeDelete)(JNIEnv *env, jclass c, jint id)
{
    entry **p = &entries;
    while (*p != NULL) {
        entry *e = *p;
        if (e->id == id) {
            *p = e->next;
            free(e->key);
            free(e->stringValue);
            free(e);
        } else {
            p = &e->next;
        }
    }
}

JNIEXPORT void JNICALL UC(CBundle_nativePutInt)(JNIEnv *env, jclass c, jint id, jstring key, jint value)
{
    char k[256];
    entry *e = slot(id, str(env, key, k, sizeof k));
    e->isString = 0;
    e->intValue = value;
}

JNIEXPORT void JNICALL UC(CBundle_nativePutString)(JNIEnv *env, jclass c, jint id, jstring key, jstring value)
{
    char k[256];
    entry *e = slot(id, str(env, key, k, sizeof k));
    e->isString = 1;
    if (value != NULL) {
        const char *v = (*env)->GetStringUTFChars(env, value, NULL);
        e->stringValue = strdup(v);
        (*env)->ReleaseStringUTFChars(env, value, v);
    }
}

JNIEXPORT jint JNICALL UC(CBundle_nativeGetInt)(JNIEnv *env, jclass c, jint id, jstring key)
{
    char k[256];
    entry *e = find(id, str(env, key, k, sizeof k));
    return (e != NULL && !e->isString) ? e->intValue : 0;
}

JNIEXPORT jstring JNICALL UC(CBundle_nativeGetString)(JNIEnv *env, jclass c, jint id, jstring key)
{
    char k[256];
    entry *e = find(id, str(env, key, k, sizeof k));
    return (e != NULL && e->isString && e->stringValue != NULL) ? (*env)->NewStringUTF(env, e->stringValue) : NULL;
}

/* ---- SDKController ------------------------------------------------------------------------ */

static jobject sdkFirst = NULL, sdkSecond = NULL;

JNIEXPORT void JNICALL UC(thirdparty_SDKController_nativeInit)(JNIEnv *env, jclass c, jobject first, jobject second)
{
    if (sdkFirst != NULL) (*env)->DeleteGlobalRef(env, sdkFirst);
    if (sdkSecond != NULL) (*env)->DeleteGlobalRef(env, sdkSecond);
    sdkFirst = first != NULL ? (*env)->NewGlobalRef(env, first) : NULL;
    sdkSecond = second != NULL ? (*env)->NewGlobalRef(env, second) : NULL;
    record(env, "SDKController.nativeInit", "%s, %s", first ? "sdk" : "null", second ? "sdk" : "null");
}

JNIEXPORT void JNICALL UC(thirdparty_SDKController_nativeOpening)(JNIEnv *env, jclass c, jobject callback)
{
    char v[64];
    int state = atoi(property(env, "engine.opening.state", "0", v, sizeof v));
    record(env, "SDKController.nativeOpening", "%d", state);
    if (callback == NULL)
        return;
    jclass cls = (*env)->GetObjectClass(env, callback);
    jmethodID mid = (*env)->GetMethodID(env, cls, "onFinish", "(II)V");
    (*env)->CallVoidMethod(env, callback, mid, state, 0);
}

JNIEXPORT void JNICALL UC(thirdparty_SDKController_nativeCallback)(JNIEnv *env, jclass c, jint nativeId, jint status, jobject data)
{
    char d[2048];
    if (data == NULL) {
        snprintf(d, sizeof d, "null");
    } else {
        jclass cls = (*env)->GetObjectClass(env, data);
        jmethodID mid = (*env)->GetMethodID(env, cls, "hashCode", "()I");
        dump((*env)->CallIntMethod(env, data, mid), d, sizeof d);
    }
    record(env, "SDKController.nativeCallback", "%d, %d, %s", nativeId, status, d);
}

/* ---- jniNative ---------------------------------------------------------------------------- */

JNIEXPORT jstring JNICALL UC(jniNative_GetPortalUrl)(JNIEnv *env, jclass c)
{
    char v[1024];
    property(env, "engine.portal.url", "", v, sizeof v);
    record(env, "jniNative.GetPortalUrl", "");
    return (*env)->NewStringUTF(env, v);
}

JNIEXPORT void JNICALL UC(jniNative_OnPause)(JNIEnv *env, jclass c) { record(env, "jniNative.OnPause", ""); }
JNIEXPORT void JNICALL UC(jniNative_OnResume)(JNIEnv *env, jclass c) { record(env, "jniNative.OnResume", ""); }
JNIEXPORT void JNICALL UC(jniNative_TrackingSpecInit)(JNIEnv *env, jclass c) { record(env, "jniNative.TrackingSpecInit", ""); }
JNIEXPORT void JNICALL UC(jniNative_TrackingSpecUpdtate)(JNIEnv *env, jclass c) { record(env, "jniNative.TrackingSpecUpdtate", ""); }

JNIEXPORT void JNICALL UC(jniNative_SendDlcDownLoadTracking)(JNIEnv *env, jclass c, jint code, jint result, jint time, jint size, jint cancelled)
{
    record(env, "jniNative.SendDlcDownLoadTracking", "%d, %d, %d, %d, %d", code, result, time, size, cancelled);
}

JNIEXPORT void JNICALL UC(jniNative_SendDataVerificationEvent)(JNIEnv *env, jclass c, jint code, jint retCode)
{
    record(env, "jniNative.SendDataVerificationEvent", "%d, %d", code, retCode);
}

/* ---- GameChina, Game ---------------------------------------------------------------------- */

JNIEXPORT void JNICALL UC(GameChina_nativeInit)(JNIEnv *env, jclass c, jobject act) { record(env, "GameChina.nativeInit", "activity"); }
JNIEXPORT void JNICALL UC(GameChina_nativePause)(JNIEnv *env, jclass c) { record(env, "GameChina.nativePause", ""); }
JNIEXPORT void JNICALL UC(GameChina_nativeResume)(JNIEnv *env, jclass c) { record(env, "GameChina.nativeResume", ""); }
JNIEXPORT void JNICALL UC(GameChina_nativeSetAssetManager)(JNIEnv *env, jclass c, jobject am) { record(env, "GameChina.nativeSetAssetManager", "assets"); }

JNIEXPORT void JNICALL UC(Game_nativeInit)(JNIEnv *env, jclass c) { record(env, "Game.nativeInit", ""); }
JNIEXPORT void JNICALL UC(Game_setOpenGlesVersion)(JNIEnv *env, jclass c, jint v) { record(env, "Game.setOpenGlesVersion", "%d", v); }
JNIEXPORT void JNICALL UC(Game_nativeEndCalTimer)(JNIEnv *env, jclass c, jboolean f) { record(env, "Game.nativeEndCalTimer", "%s", B(f)); }

ONE_STRING(Game, nativeGetCodeNameBoxString, "Game.nativeGetCodeNameBoxString")

/* ---- GL2JNILib ---------------------------------------------------------------------------- */

JNIEXPORT void JNICALL UC(GL2JNILib_init)(JNIEnv *env, jclass c) { record(env, "GL2JNILib.init", ""); }
JNIEXPORT void JNICALL UC(GL2JNILib_step)(JNIEnv *env, jclass c) { record(env, "GL2JNILib.step", ""); }
JNIEXPORT void JNICALL UC(GL2JNILib_onResume)(JNIEnv *env, jclass c) { record(env, "GL2JNILib.onResume", ""); }
JNIEXPORT void JNICALL UC(GL2JNILib_resize)(JNIEnv *env, jclass c, jint w, jint h) { record(env, "GL2JNILib.resize", "%d, %d", w, h); }
JNIEXPORT void JNICALL UC(GL2JNILib_stateChanged)(JNIEnv *env, jclass c, jboolean s) { record(env, "GL2JNILib.stateChanged", "%s", B(s)); }
JNIEXPORT void JNICALL UC(GL2JNILib_keyEvent)(JNIEnv *env, jclass c, jint a, jint k) { record(env, "GL2JNILib.keyEvent", "%d, %d", a, k); }
JNIEXPORT jint JNICALL UC(GL2JNILib_getNumExtraContext)(JNIEnv *env, jclass c) { record(env, "GL2JNILib.getNumExtraContext", ""); return 0; }
JNIEXPORT void JNICALL UC(GL2JNILib_setNumExtraContext)(JNIEnv *env, jclass c, jint n) { record(env, "GL2JNILib.setNumExtraContext", "%d", n); }
JNIEXPORT void JNICALL UC(GL2JNILib_nativeSetLastDeviceConnected)(JNIEnv *env, jclass c, jint t) { record(env, "GL2JNILib.nativeSetLastDeviceConnected", "%d", t); }
JNIEXPORT void JNICALL UC(GL2JNILib_nativeSetPowerAConnected)(JNIEnv *env, jclass c, jint t) { record(env, "GL2JNILib.nativeSetPowerAConnected", "%d", t); }
JNIEXPORT void JNICALL UC(GL2JNILib_nativeSetIsMojoMadCatz)(JNIEnv *env, jclass c, jboolean b) { record(env, "GL2JNILib.nativeSetIsMojoMadCatz", "%s", B(b)); }
JNIEXPORT void JNICALL UC(GL2JNILib_nativeSetSlideChanged)(JNIEnv *env, jclass c, jboolean b) { record(env, "GL2JNILib.nativeSetSlideChanged", "%s", B(b)); }
JNIEXPORT void JNICALL UC(GL2JNILib_nativeSetXperiaPlay)(JNIEnv *env, jclass c, jboolean b) { record(env, "GL2JNILib.nativeSetXperiaPlay", "%s", B(b)); }

ONE_STRING(GL2JNILib, setResourcePath, "GL2JNILib.setResourcePath")

ONE_STRING(GL2JNILib, nativeSendTextFromVK, "GL2JNILib.nativeSendTextFromVK")

JNIEXPORT void JNICALL UC(GL2JNILib_nativeSendControllerTracking)(JNIEnv *env, jclass c, jboolean connected, jstring name, jint type)
{
    char s[1024];
    record(env, "GL2JNILib.nativeSendControllerTracking", "%s, %s, %d", B(connected), str(env, name, s, sizeof s), type);
}

JNIEXPORT void JNICALL UC(GL2JNILib_accelerometerEvent)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
    char a[64], b[64], d[64];
    record(env, "GL2JNILib.accelerometerEvent", "%s, %s, %s", flt(env, x, a, 64), flt(env, y, b, 64), flt(env, z, d, 64));
}

#define TWO_FLOATS(name)                                                                      \
    JNIEXPORT void JNICALL UC(GL2JNILib_##name)(JNIEnv *env, jclass c, jfloat x, jfloat y)   \
    {                                                                                         \
        char a[64], b[64];                                                                    \
        record(env, "GL2JNILib." #name, "%s, %s", flt(env, x, a, 64), flt(env, y, b, 64));   \
    }

TWO_FLOATS(nativeSetPowerALeftJoystick)
TWO_FLOATS(nativeSetPowerARightJoystick)
TWO_FLOATS(nativeSetPowerAL2R2MODEB)

/* ---- PopUpsBridgeClass -------------------------------------------------------------------- */

ONE_STRING(PopUpsBridgeClass, nativeOnAssetTracking, "PopUpsBridgeClass.nativeOnAssetTracking")

JNIEXPORT void JNICALL UC(PopUpsBridgeClass_nativeOnErrorMessage)(JNIEnv *env, jclass c, jint e) { record(env, "PopUpsBridgeClass.nativeOnErrorMessage", "%d", e); }
JNIEXPORT void JNICALL UC(PopUpsBridgeClass_nativeOnViewState)(JNIEnv *env, jclass c, jint s) { record(env, "PopUpsBridgeClass.nativeOnViewState", "%d", s); }
JNIEXPORT void JNICALL UC(PopUpsBridgeClass_nativeOnDownloadState)(JNIEnv *env, jclass c, jint s) { record(env, "PopUpsBridgeClass.nativeOnDownloadState", "%d", s); }

/* ---- SimplifiedAndroidUtils, Channel ------------------------------------------------------ */

ONE_STRING(PushNotification_SimplifiedAndroidUtils, nativeSendRegistrationData, "SimplifiedAndroidUtils.nativeSendRegistrationData")

ONE_STRING(PushNotification_SimplifiedAndroidUtils, nativeSendPNData, "SimplifiedAndroidUtils.nativeSendPNData")

JNIEXPORT void JNICALL UC(channel_Channel_nativeInit)(JNIEnv *env, jclass c) { record(env, "Channel.nativeInit", ""); }

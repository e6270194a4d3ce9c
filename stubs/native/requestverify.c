/*
 * Stand-in for the native library "requestverify" (com.ixvoro.verify.jni.RequestVerify), which
 * can't be had. getVerifykey derives the request's "osname" key from its arguments: the 64-bit
 * FNV-1a hash of userAgent + ":" + param, as 16 hex digits. The stand-in server
 * (stubs/server, CashServer.verifyKey) checks it the same way. Built by tools/gen-r.sh into target/native.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static uint64_t fnv(uint64_t h, const char *s) {
    for (; *s; s++) {
        h ^= (unsigned char) *s;
        h *= 0x100000001b3ULL;
    }
    return h;
}

JNIEXPORT jstring JNICALL Java_com_ixvoro_verify_jni_RequestVerify_getVerifykey(
        JNIEnv *env, jclass cls, jobject context, jstring userAgent, jstring param, jstring pid) {
    const char *ua = (*env)->GetStringUTFChars(env, userAgent, NULL);
    const char *p = (*env)->GetStringUTFChars(env, param, NULL);
    uint64_t h = fnv(fnv(0xcbf29ce484222325ULL, ua), ":");
    h = fnv(h, p);
    (*env)->ReleaseStringUTFChars(env, userAgent, ua);
    (*env)->ReleaseStringUTFChars(env, param, p);
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, out);
}

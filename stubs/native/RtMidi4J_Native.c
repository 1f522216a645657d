/*
 * Stand-in for RtMidi4J's native half (libRtMidi4J_Native, C++ over RtMidi), whose Linux backend
 * needs ALSA, which this machine and CI lack. Each native method of com.renvatra.rtmidi4j.RtMidi
 * calls the static method of the same name in rtmidi4j.standin.VirtualPorts, which presents one
 * input and one output port with a stand-in synth behind them. Replies reach Java from there
 * through RtMidi.midiInCallback, so no native thread ever calls into the VM.
 *
 * Build: stubs/native/build.sh OUTPUT_DIR
 */
#include <jni.h>

static jclass ports;
static jmethodID getVersion, getPortCount, getInPortNames, getOutPortNames, openPort, closePort, sendMessage;

/* RtMidi.init runs in RtMidi's class initialisation, so FindClass uses RtMidi's class loader. */
JNIEXPORT void JNICALL Java_com_renvatra_rtmidi4j_RtMidi_init(JNIEnv *env, jobject self)
{
	jclass class = (*env)->FindClass(env, "rtmidi4j/standin/VirtualPorts");
	if (class == NULL) {
		return;
	}
	ports = (*env)->NewGlobalRef(env, class);
	/* A missing method stops the chain with NoSuchMethodError pending, which init then throws. */
	(void) ((getVersion = (*env)->GetStaticMethodID(env, ports, "getVersion", "()Ljava/lang/String;")) != NULL
			&& (getPortCount = (*env)->GetStaticMethodID(env, ports, "getPortCount", "()I")) != NULL
			&& (getInPortNames = (*env)->GetStaticMethodID(env, ports, "getInPortNames", "()[Ljava/lang/String;")) != NULL
			&& (getOutPortNames = (*env)->GetStaticMethodID(env, ports, "getOutPortNames", "()[Ljava/lang/String;")) != NULL
			&& (openPort = (*env)->GetStaticMethodID(env, ports, "openPort", "(ILjava/lang/String;I)I")) != NULL
			&& (closePort = (*env)->GetStaticMethodID(env, ports, "closePort", "(Ljava/lang/String;I)I")) != NULL
			&& (sendMessage = (*env)->GetStaticMethodID(env, ports, "sendMessage", "(Ljava/lang/String;[B)V")) != NULL);
}

JNIEXPORT jstring JNICALL Java_com_renvatra_rtmidi4j_RtMidi_getVersionJNI(JNIEnv *env, jobject self)
{
	return (*env)->CallStaticObjectMethod(env, ports, getVersion);
}

JNIEXPORT jint JNICALL Java_com_renvatra_rtmidi4j_RtMidi_getPortCountJNI(JNIEnv *env, jobject self)
{
	return (*env)->CallStaticIntMethod(env, ports, getPortCount);
}

JNIEXPORT jobjectArray JNICALL Java_com_renvatra_rtmidi4j_RtMidi_getInPortNamesJNI(JNIEnv *env, jobject self)
{
	return (*env)->CallStaticObjectMethod(env, ports, getInPortNames);
}

JNIEXPORT jobjectArray JNICALL Java_com_renvatra_rtmidi4j_RtMidi_getOutPortNamesJNI(JNIEnv *env, jobject self)
{
	return (*env)->CallStaticObjectMethod(env, ports, getOutPortNames);
}

JNIEXPORT jint JNICALL Java_com_renvatra_rtmidi4j_RtMidi_openPort(JNIEnv *env, jobject self, jint portNumber,
		jstring portName, jint direction)
{
	return (*env)->CallStaticIntMethod(env, ports, openPort, portNumber, portName, direction);
}

JNIEXPORT jint JNICALL Java_com_renvatra_rtmidi4j_RtMidi_closePort(JNIEnv *env, jobject self, jstring portName,
		jint direction)
{
	return (*env)->CallStaticIntMethod(env, ports, closePort, portName, direction);
}

/* RtMidi also has a Java sendMessage(RtMidiOutDevice, MidiMessage), so this uses the long name. */
JNIEXPORT void JNICALL Java_com_renvatra_rtmidi4j_RtMidi_sendMessage__Ljava_lang_String_2_3B(JNIEnv *env,
		jobject self, jstring portName, jbyteArray message)
{
	(*env)->CallStaticVoidMethod(env, ports, sendMessage, portName, message);
}

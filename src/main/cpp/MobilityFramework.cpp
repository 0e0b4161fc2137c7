// MobilityFramework: the native half of com.welvatia.mfndk.util.MuparserUtil, evaluating a grid
// formula (its $col(...) references already replaced by values) with muParser.
#include <jni.h>
#include <muParser.h>

#include <cstdio>
#include <string>

// Returns the value as text ("%.15g", so 11 reads "11"), or "Error@" followed by muParser's
// message when the expression does not parse or evaluate.
extern "C" JNIEXPORT jstring JNICALL
Java_com_welvatia_mfndk_util_MuparserUtil_evaluate(JNIEnv *env, jclass, jstring expression)
{
	const char *chars = env->GetStringUTFChars(expression, nullptr);
	std::string text(chars);
	env->ReleaseStringUTFChars(expression, chars);

	std::string answer;
	try
	{
		mu::Parser parser;
		parser.SetExpr(text);
		char buffer[32];
		std::snprintf(buffer, sizeof buffer, "%.15g", parser.Eval());
		answer = buffer;
	}
	catch (mu::Parser::exception_type &e)
	{
		answer = "Error@" + e.GetMsg();
	}
	return env->NewStringUTF(answer.c_str());
}

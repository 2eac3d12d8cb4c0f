// Stand-in for the Umeng social share SDK's error (com.umeng.socialize.exception.SocializeException).
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}

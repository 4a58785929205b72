/*
 * Describes one log call site (thread, file, line, method, class) along with its timestamp, tag,
 * user, message and level. Instances are built through the Builder returned by custom().
 * createText formats the call site and message into one body line. outputMessage prefixes any
 * given text with level, timestamp and tag, so the two can be chained as
 * outputMessage(createText()).
 */
package com.jaldevik.susiejar.bean;

import android.text.TextUtils;

public class StackTrace {

    private String threadName;
    private String fileName;
    private String fileSimpleName;
    /**
     * Stays 0 when the Builder's setLineNumber was not called.
     */
    private int lineNumber;
    private String methodName;
    private String className;
    private String timeStamp;
    private String tag;
    private String user;
    private String msg;
    private String level;

    /**
     * Package-private constructor: outside this package, the Builder is the only way to create an
     * instance.
     */
    StackTrace(String threadName, String fileName, String fileSimpleName, int lineNumber, String methodName, String className, String timeStamp, String tag, String user, String msg, String level){
        this.threadName = threadName;
        this.fileName = fileName;
        this.fileSimpleName = fileSimpleName;
        this.lineNumber = lineNumber;
        this.methodName = methodName;
        this.className = className;
        this.timeStamp = timeStamp;
        this.tag = tag;
        this.user = user;
        this.msg = msg;
        this.level = level;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSimpleName() {
        return fileSimpleName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getClassName() {
        return className;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTag() {
        // Falls back to fileSimpleName when tag is null or has length 0, as TextUtils.isEmpty
        // decides; for example, a null tag with fileSimpleName "MainActivity" returns
        // "MainActivity".
        return !TextUtils.isEmpty(tag) ? tag : fileSimpleName;
    }

    public String getUser() {
        return user;
    }

    public String getMsg() {
        return msg;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Prints the raw tag field, not the getTag fallback, so a missing tag shows as null here.
        return "StackTrace [threadName=" + threadName + ", fileName=" + fileName + ", fileSimpleName=" + fileSimpleName + ", lineNumber=" + lineNumber + ", methodName=" + methodName + ", className=" + className + ", timeStamp=" + timeStamp + ", tag=" + tag + ", user=" + user + ", msg=" + msg + ", level=" + level + "]";
    }

    public String createText(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("@").append(user).append(" [ ").append(threadName).append(" : ").append(fileName).append(" : ").append(lineNumber).append(" : ").append(methodName).append(" ] ").append(msg);
        // This local msg shadows the field of the same name; from here on, msg means the formatted
        // string.
        String msg = buffer.toString();
        buffer.delete(0, buffer.length());
        return msg;
    }

    public String outputMessage(String text){
        StringBuffer buffer = new StringBuffer();
        // The tag goes through getTag, so the fileSimpleName fallback applies. Example: level "D",
        // timestamp "12:00:01", null tag, fileSimpleName "Main" and text "x" give "D —— 12:00:01
        // —— Main —— x".
        buffer.append(level).append(" —— ").append(timeStamp).append(" —— ").append(getTag()).append(" —— ").append(text);
        String msg = buffer.toString();
        buffer.delete(0, buffer.length());
        return msg;
    }

    public static Builder custom(){
        return new Builder();
    }


    /**
     * Mirrors the StackTrace fields; unset strings stay null and lineNumber stays 0. Each build()
     * creates a new StackTrace from the current values.
     */
    public static class Builder {

        private String threadName;
        private String fileName;
        private String fileSimpleName;
        private int lineNumber;
        private String methodName;
        private String className;
        private String timeStamp;
        private String tag;
        private String user;
        private String msg;
        private String level;

        public Builder setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }
        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
        public Builder setFileSimpleName(String fileSimpleName) {
            this.fileSimpleName = fileSimpleName;
            return this;
        }
        public Builder setLineNumber(int lineNumber) {
            this.lineNumber = lineNumber;
            return this;
        }
        public Builder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }
        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }
        public Builder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
        public Builder setUser(String user) {
            this.user = user;
            return this;
        }
        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }
        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public StackTrace build(){
            return new StackTrace(threadName, fileName, fileSimpleName, lineNumber, methodName, className, timeStamp, tag, user, msg, level);
        }
    }
}

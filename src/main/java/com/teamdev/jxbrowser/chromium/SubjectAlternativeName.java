/*
 * Immutable pair of a subject alternative name kind and its string value, created only inside this
 * package. toString prints it as "[TYPE, value]"; for example, type DNS_NAME with name "host"
 * gives "[DNS_NAME, host]".
 */
package com.teamdev.jxbrowser.chromium;

public class SubjectAlternativeName {

    private final String name;
    private final Type type;

    public enum Type {
        OTHER_NAME,
        RFC822_NAME,
        DNS_NAME,
        X400ADDRESS_NAME,
        DIRECTORY_NAME,
        EDI_PARTY_NAME,
        UNIFORM_RESOURCE_IDENTIFIER_NAME,
        IP_ADDRESS_NAME
    }

    SubjectAlternativeName(Type type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "[" + type + ", " + name+ ']';
    }
}

/*
 * Holds one named call and its string argument in two public fields set by the constructor.
 */
package com.pelvilio.plus;

class ExternalInterfaceCommand {

    public String name;
    public String arg;

    public ExternalInterfaceCommand(String n, String a) {
        name = n;
        arg = a;
    }
}

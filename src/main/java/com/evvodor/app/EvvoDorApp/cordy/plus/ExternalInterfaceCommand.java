/*
 * Holds one outbound script call, a name and its argument, while it waits to be sent.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

class ExternalInterfaceCommand {
    public String name;
    public String arg;

    public ExternalInterfaceCommand(String name, String arg) {
        this.name = name;
        this.arg = arg;
    }
}

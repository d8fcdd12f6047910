// Stand-in for Fabric Loader's ClientModInitializer (see README.md).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

// Stand-in for Fabric API's ItemTooltipCallback (see README.md).
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = new Event<>() {
        private final List<ItemTooltipCallback> listeners = new CopyOnWriteArrayList<>();

        {
            invoker = (stack, context, lines) -> listeners.forEach(listener -> listener.getTooltip(stack, context, lines));
        }

        @Override
        public void register(ItemTooltipCallback listener) {
            listeners.add(listener);
        }
    };

    void getTooltip(class_1799 stack, class_1836 context, List<class_2561> lines);
}

package com.dalsaria.library.support.bus;

import static org.junit.Assert.assertEquals;

import com.dalsaria.library.support.rxbus.EventSubscriber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusTest {

    static final class Refresh {
        final String what;

        Refresh(String what) {
            this.what = what;
        }
    }

    @Test
    public void aPostUnderOneNameReachesSubscribersUnderTheOthers() {
        List<String> got = new ArrayList<>();
        EventSubscriber<Refresh> a = EventBus.getInstance().register(Refresh.class);
        a.getProcessor().subscribe(a.new Receiver<Refresh>() {
            @Override
            public void onNextCompat(Refresh event) {
                got.add("a:" + event.what);
            }
        });
        EventSubscriber<Refresh> b = EventBus.getDefault().subscribe(Refresh.class);
        b.getProcessor().subscribe(b.new EventObserver<Refresh>() {
            @Override
            public void onNextCompat(Refresh event) {
                got.add("b:" + event.what);
            }
        });

        EventBus.get().post(new Refresh("apps"));
        EventBus.get().post("not a Refresh");
        EventBus.getDefault().unregister(Refresh.class, b);
        EventBus.getInstance().post(new Refresh("icons"));
        EventBus.getInstance().unregister(Refresh.class.getName(), a);
        EventBus.getInstance().post(new Refresh("gone"));

        assertEquals("[a:apps, b:apps, a:icons]", got.toString());
    }
}

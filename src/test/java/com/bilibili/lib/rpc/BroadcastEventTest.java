package com.bilibili.lib.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bilibili.lib.rpc.track.model.Tunnel;
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent;
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEventOrBuilder;
import com.bilibili.lib.rpc.track.model.broadcast.Event;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class BroadcastEventTest {

    @Test
    public void eventGoesOverTheWireAndBack() throws Exception {
        byte[] wire = BroadcastEvent.newBuilder().setSn(7).setTargePath("/bilibili.broadcast.v1/Auth")
                .setTunnel(Tunnel.TUNNEL_UNKNOWN).setUpstreamAckMessageId(42L).setExceptionMessage("reset")
                .build().toByteArray();

        BroadcastEventOrBuilder event = BroadcastEvent.parseFrom(wire);
        assertEquals(7, event.getSn());
        assertEquals("/bilibili.broadcast.v1/Auth", event.getTargePath());
        assertEquals(42L, event.getUpstreamAckMessageId());
        assertEquals("reset", event.getExceptionMessage());
    }

    /** An event number this build does not know keeps its raw value. */
    @Test
    public void unknownEventNumberKeepsItsValue() throws Exception {
        BroadcastEvent event = BroadcastEvent.parseFrom(new byte[]{0x10, 0x09});
        assertEquals(9, event.getEventValue());
        assertEquals(Event.UNRECOGNIZED, event.getEvent());
    }

    @Test
    public void truncatedBytesAreRejected() {
        assertThrows(InvalidProtocolBufferException.class, () -> BroadcastEvent.parseFrom(new byte[]{0x2a, 0x05, 'a'}));
    }
}

package com.zenmelia.guiyangwuliu;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.StandInServer;

/** Runs the app under Robolectric against the server stand-in, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;
    protected Host host;

    @Before
    public void startHost() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("gywl.host", "127.0.0.1:" + server.port());
        }
        server.reset();
        host = new Host();
    }
}

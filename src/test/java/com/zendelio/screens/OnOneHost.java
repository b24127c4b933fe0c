package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** The tests of a class share one host, started on an empty database before them. */
abstract class OnOneHost {

    static TestHost h;

    @BeforeAll
    static void startHost() throws Exception {
        h = TestHost.fresh();
    }

    @AfterAll
    static void stopHost() {
        h.host.stop();
    }
}

package interfaces;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.io.IOException;

import stub.Backend;

/**
 * Starts the stand-in back end once on port 80 and empties its stores before each test.
 */
public abstract class BackendTest {
    private static Backend backend;

    @BeforeAll
    static void startBackend() throws IOException {
        if (backend == null) backend = Backend.start(80);
    }

    @BeforeEach
    void clearBackend() {
        backend.clear();
    }
}

package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.randombase.RandomBase;

public final class RandomProvider extends RandomBase {
    @Override
    public Random getRandom() {
        // Returns the calling thread's generator. Do not hand the instance to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}

/*
 * Runnable that ends the whole process with exit status 0 when it runs.
 */
package com.zenbevio.fp;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}

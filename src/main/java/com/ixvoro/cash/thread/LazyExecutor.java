/*
 * Base for executors that build their ManagedThreadPool only on the first execute call; subclasses
 * supply the pool through createExecutor and can hand createCallback's hooks to it.
 */
package com.ixvoro.cash.thread;

public abstract class LazyExecutor {
    protected ManagedThreadPool executor;
    private byte[] lock = new byte[0];

    // Applies the name and priority of a PriorityRunnable to the worker thread
    protected ManagedThreadPool.ThreadHooks createCallback() {
        return new ManagedThreadPool.ThreadHooks() {

            @Override
            public void beforeExecute(Thread t, Runnable r) {
                // Only PriorityRunnable wrappers carry a name and priority; any other task runs on
                // the thread as it is.
                if (!(r instanceof PriorityRunnable)) {
                    return;
                }
                PriorityRunnable runnable = (PriorityRunnable) r;

                if (runnable.name != null) {
                    // Pool threads are reused, so the name and priority set here stay on the
                    // thread for later tasks that set none.
                    t.setName(runnable.name);
                }

                // A priority left at 0 (never set) leaves the thread's priority untouched.
                if (runnable.priority != 0) {
                    // Thread.setPriority throws IllegalArgumentException for values outside 1 to
                    // 10.
                    t.setPriority(runnable.priority);
                }
            }

            @Override
            public void afterExecute(Runnable r, Throwable t) {
            }
        };
    }

    public void execute(Runnable r) {
        if (executor == null) {
            synchronized (lock) {
                // The second null check, inside the lock, keeps createExecutor to one call when
                // two threads arrive together.
                if (executor == null) {
                    executor = createExecutor();
                }
            }
        }

        executor.execute(r);
    }


    protected abstract ManagedThreadPool createExecutor();

    public static class PriorityRunnable implements Runnable {
        public Runnable runnable;
        public int priority;
        public String name;

        @Override
        public void run() {
            runnable.run();
        }
    }
}

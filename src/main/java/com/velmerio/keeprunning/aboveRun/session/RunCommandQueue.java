/*
 * Buffers commands in FIFO order and delivers them, on the given executor, to whichever receiver
 * is bound; commands sent while nothing is bound wait for the next bind. The scheduled flag keeps
 * at most one drain task queued. All state is touched under the instance lock, so receive also
 * runs under that lock.
 */
package com.velmerio.keeprunning.aboveRun.session;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class RunCommandQueue<T> {
    public interface Receiver<T> {
        void receive(T command);
    }

    private final Executor executor;
    private final ArrayDeque<T> pending = new ArrayDeque<>();
    private Object owner;
    private Receiver<T> receiver;
    private boolean scheduled;

    public RunCommandQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void send(T command) {
        pending.addLast(command);
        schedule();
    }

    public synchronized void bind(Object owner, Receiver<T> receiver) {
        this.owner = owner;
        this.receiver = receiver;
        schedule();
    }

    /**
     * Only the current owner can unbind, so a stale owner cannot detach a receiver that was bound
     * later.
     */
    public synchronized void unbind(Object owner) {
        if (this.owner == owner) {
            this.owner = null;
            this.receiver = null;
        }
    }

    public synchronized void clear() {
        pending.clear();
    }

    private void schedule() {
        if (scheduled || receiver == null || pending.isEmpty()) return;
        scheduled = true;
        executor.execute(this::drain);
    }

    private synchronized void drain() {
        try {
            while (receiver != null && !pending.isEmpty()) receiver.receive(pending.removeFirst());
        } finally {
            // This runs even if receive throws; that command has already been removed, and any
            // commands left get a new drain.
            scheduled = false;
            schedule();
        }
    }
}

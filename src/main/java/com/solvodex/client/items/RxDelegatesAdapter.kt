package com.solvodex.client.items

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One daemon thread runs all adapter work in submission order and never keeps the process alive.
 */
private val executor: ExecutorService =
    Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "RxDelegatesAdapterThread").apply { isDaemon = true } }

internal val adapterScheduler: Scheduler = Schedulers.from(executor)

/*
 * Bundles six unrelated suspend blocks into one SuspendLambda of arity 2, with stateIndex choosing
 * the branch in create, invoke and invokeSuspend. A call to invoke casts its first argument to the
 * chosen block's receiver type. It then has create build a fresh instance holding the captured
 * values and that receiver, and starts invokeSuspend on it with success(Unit). Each block is a
 * state machine. Before every suspending call it saves what it needs into arg1 or arg2 and sets
 * label to the resume step. If the callee suspends, the block returns COROUTINE_SUSPENDED, and the
 * later resume re-enters invokeSuspend with the callee's result and jumps by label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks2

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

import com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist.AddSongToPlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM

import java.net.UnknownHostException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.update

import app.api.ApiResponse
import app.result.ErrorResult
import app.result.ResultWrapper

/**
 * Suspend lambda shared by several call sites; [stateIndex] selects the block that runs.
 * Every block is a hand-written state machine driven by [label].
 */
@OptIn(InternalCoroutinesApi::class)
class MultiStateLambda private constructor(
  private val stateIndex: Int, 
  private val arg0: Any?, 
  completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
  /**
   * Resume point of the running block: 0 on a fresh start and set just before each suspending
   * call, so a resume lands on the step that reads that call's result. A value a block does not
   * handle raises the 'resume before invoke' error.
   */
  private var label: Int  = 0
  /**
   * Holds either a captured value or a local saved across a suspension, depending on the block.
   * Examples are the cc.u_2 start value in block 1, the request or pending outcome in block 3, and
   * the scope in blocks 4 and 5.
   */
  private var arg1: Any? = null
  /**
   * Usually holds the receiver given to invoke (pointer scope, flow collector, send channel), so
   * later steps can restore it after a suspension.
   */
  private var arg2: Any? = null

  /**
   * Block-1 instance capturing only the cc.l_2 value; create also uses it and then stores the
   * pointer scope in arg2.
   */
  constructor(state: cc.l_2, completion: Continuation<Any?>?): this(1, state, completion)

  /**
   * The parameter order is arg1, arg2, arg0, then completion and block index; create's branches 0
   * and 2 pass their three slots in this order.
   */
  constructor(
    arg1: Any?, 
    arg2: Any?, 
    arg0: Any?, 
    completion: Continuation<Any?>?,
    stateIndex: Int
  ): this(stateIndex, arg0, completion) {
    this.arg1 = arg1
    this.arg2 = arg2
  }

  /**
   * The first argument goes to arg2 and the second to arg0, leaving arg1 for create to fill;
   * branches 4 and 5 depend on this crossing.
   */
  constructor(arg0: Any?, arg1: Any?, completion: Continuation<Any?>?, stateIndex: Int): this(stateIndex, arg1, completion) {
    this.arg2 = arg0
  }

  /**
   * Block-3 instance whose arg0 is the request function; create then puts the flow collector in
   * arg2.
   */
  constructor(function: Function1<*, *>, completion: Continuation<Any?>?): this(3, function, completion)

  /**
   * Builds a new instance with label 0 so every run has its own state. Blocks 0 and 2 drop the
   * receiver value, 1 and 3 keep it in arg2, and 4 and 5 keep it in arg1.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (stateIndex) {
    0 -> MultiStateLambda(arg1 as AddSongToPlaylistScreenVM, arg2 as PlaylistsScreenVM, arg0 as BottomSheetScaffoldState, completion as Continuation<Any?>,0)
    1 -> MultiStateLambda(arg0 as cc.l_2, completion as Continuation<Any?>).apply {
      this.arg2 = value
    }
    2 -> MultiStateLambda(arg1 as cc.l_2, arg2, arg0 as LazyListItemInfo, completion as Continuation<Any?>,2)
    3 -> MultiStateLambda(arg0 as Function1<*, *>, completion as Continuation<Any?>).apply {
      this.arg2 = value
    }
    // Passes arg2 first and arg0 second, which the crossing constructor turns back into arg2 =
    // channel and arg0 = element; the scope then lands in arg1.
    4 -> MultiStateLambda(arg2 as SendChannel<*>, arg0, completion as Continuation<Any?>,4).apply {
      this.arg1 = value
    }
    else -> MultiStateLambda(arg2 as FlowCollector<*>, arg0 as ChannelFlow<*>, completion as Continuation<Any?>,5).apply {
      // The collector stays in arg2, the ChannelFlow in arg0, and the scope goes to arg1, where
      // block 5 reads it for produceImpl.
      this.arg1 = value
    }
  } as Continuation<Unit>

  /**
   * Every branch builds a new instance through create and runs it at once, so the return is Unit
   * or COROUTINE_SUSPENDED. The instance invoke is called on keeps label 0 and acts only as a
   * template.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (stateIndex) {
    0 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as MultiStateLambda).invokeSuspend(Result.success(Unit))
    1 -> (create(p1 as PointerInputScope, p2 as Continuation<*>) as MultiStateLambda).invokeSuspend(Result.success(Unit))
    2 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as MultiStateLambda).invokeSuspend(Result.success(Unit))
    3 -> (create(p1 as FlowCollector<*>, p2 as Continuation<*>) as MultiStateLambda).invokeSuspend(Result.success(Unit))
    4 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as MultiStateLambda).invokeSuspend(Result.success(Unit))
    else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as MultiStateLambda).invokeSuspend(Result.success(Unit))
  }

  /**
   * result carries the value or exception of the suspending call that just finished; getOrThrow
   * rethrows a failure into the block at its resume step.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    when (stateIndex) {
      // Creates a playlist, refreshes both view models and collapses the bottom sheet
      0 -> {
        when(label) {
          0 -> {
            result.getOrThrow()

            val c = arg1 as AddSongToPlaylistScreenVM
            val d3 = arg2 as PlaylistsScreenVM

            val queries = c.playlistsQueries
            queries.createPlaylist(c.playlistName.value)
            // The list is read again after the insert so the screen state includes the new
            // playlist, and only then is the name field cleared.
            c.playlists.update { queries.getPlaylists() }
            c.mutablePlaylistName.update { "" }
            d3.updatePlaylists(queries.getPlaylists())
            // The filter is a case-insensitive substring match on trimmed text: for example, a
            // search of " Rock " keeps "Classic rock" but drops "Jazz".
            d3.updateCurrentPlaylists(queries.getPlaylists().filter { playlist ->
              playlist.name.trim().lowercase().contains(d3.searchText.value.trim().lowercase())
            })

            val bottomSheetState = (arg0 as BottomSheetScaffoldState).bottomSheetState
            // label is set before the call so that a suspended collapse resumes at step 1, which
            // only rethrows a failure.
            label = 1
            if (suspend { bottomSheetState.collapse() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }
      // Waits for a drag start, finds its pointer and follows the drag
      1 -> {
        val l = arg0 as cc.l_2
        val d3: PointerInputScope
        val start: cc.u_2
        val down: Any?
        when (label) {
          // Steps 0 and 1 share this tail. Step 0 receives from l.f directly, and step 1 takes the
          // received value from result. Either way, the cc.k_2 block then runs inside the pointer
          // scope.
          0, 1 -> {
            val received: Any?
            if (label == 0) {
              result.getOrThrow()
              d3 = arg2 as PointerInputScope
              val dragStarts = l.f
              // The pointer scope is saved in arg2 because locals do not survive the suspension in
              // receive.
              this.arg2 = d3
              label = 1
              received = suspend { dragStarts.receive() }.startCoroutineUninterceptedOrReturn(this)
              if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            } else {
              d3 = arg2 as PointerInputScope
              received = result.getOrThrow()
            }
            start = received as cc.u_2
            val findDown = cc.k_2(start, null) as suspend AwaitPointerEventScope.() -> PointerInputChange?
            this.arg2 = d3
            // The scope and the received cc.u_2 value are saved so step 2 can restore both from
            // arg2 and arg1.
            this.arg1 = start
            label = 2
            down = suspend { d3.awaitPointerEventScope(findDown) }.startCoroutineUninterceptedOrReturn(this)
            if (down === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
          }
          2 -> {
            start = arg1 as cc.u_2
            d3 = arg2 as PointerInputScope
            down = result.getOrThrow()
          }
          3 -> {
            result.getOrThrow()
            return Unit
          }
          else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // A null change ends the block with Unit without starting the second pointer wait.
        val change = down as PointerInputChange?
        if (change != null) {
          val x = change.position.x.toInt()
          val y = change.position.y.toInt()
          // l.o() picks which coordinate is passed to l.r, with the other fixed at 0; only a true
          // result goes on.
          if (if (l.o()) l.r(0, y) else l.r(x, 0)) {
            val offset = start.b
            // When start.b is null, l.p is skipped but the cc.h_2 wait still runs.
            if (offset != null) {
              l.p(offset.x.toInt(), offset.y.toInt())
            }
            val drag = cc.h_2(change.id, cc.i_2(l, 0), cc.i_2(l, 1), cc.j_2(l, 0), null) as suspend AwaitPointerEventScope.() -> Any?
            this.arg2 = null
            // Both slots are cleared before the last wait because step 3 reads nothing from them.
            this.arg1 = null
            label = 3
            if (suspend { d3.awaitPointerEventScope(drag) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
        }
        return Unit
      }
      // Reports the move and keeps the list at its current scroll position
      2 -> {
        // arg0 holds the target item, arg2 the other item, and arg1 the cc.l_2 instance; j and k
        // are applied to both alike.
        val e1 = arg0 as LazyListItemInfo
        val d3 = arg2
        val c = arg1 as cc.l_2

        when (label) {
          0 -> {
            result.getOrThrow()

            val onMove = c.c
            // Both positions are built the same way from c.j and c.k and handed to c.c, the arg2
            // item first.
            val from = cc.e(c.j(d3), c.k(d3))
            onMove.invoke(from, cc.e(c.j(e1), c.k(e1)))

            val m = c.m
            val firstVisibleItemIndex = m.firstVisibleItemIndex
            // The index and offset are read after the move callback returns and passed unchanged
            // to scrollToItem: for example, index 4 with offset 12 scrolls to 4 and 12.
            val firstVisibleItemScrollOffset = m.firstVisibleItemScrollOffset
            label = 1
            if (suspend { m.scrollToItem(firstVisibleItemIndex, firstVisibleItemScrollOffset) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> {
            result.getOrThrow()
          }
          else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }
      // Emits Loading, runs the request and emits its outcome or a network error
      3 -> {
        val d3: FlowCollector<Any?>
        val outcome: Result<ApiResponse?>
        when (label) {
          // Steps 0 to 2 share one try. Step 0 emits Loading, step 1 resumes after that emit and
          // starts the request, and step 2 resumes with the request's response.
          0, 1, 2 -> {
            if (label == 0) result.getOrThrow()
            d3 = arg2 as FlowCollector<Any?>
            // Step 0 takes the request from arg0 and saves it in arg1, where step 1 reads it back.
            val request = if (label == 1) arg1 as suspend () -> Any? else arg0 as suspend () -> Any?
            outcome = try {
              val response: Any?
              if (label == 2) {
                response = result.getOrThrow()
              } else {
                if (label == 0) {
                  this.arg2 = d3
                  this.arg1 = request
                  label = 1
                  if (suspend { d3.emit(ResultWrapper.Loading) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                  }
                } else {
                  result.getOrThrow()
                }
                this.arg2 = d3
                this.arg1 = null
                label = 2
                response = request.startCoroutineUninterceptedOrReturn(this)
                if (response === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              // A response of another type fails this cast inside the try and is handled as a
              // failed outcome.
              Result.success(response as ApiResponse?)
            } catch (t: Throwable) {
              // At label 1 the Loading emit failed: the collector's exception, not the request's.
              if (label == 1) throw t
              // Request failures become a value, so the mapping below emits an error state instead
              // of letting the exception leave the flow.
              Result.failure(t)
            }
            if (outcome.isSuccess) {
              val response = outcome.getOrThrow()!!
              val code = response.code
              // Any code other than 200 is reported as an error
              if (code != 200) {
                val errorState = ResultWrapper.Error(ErrorResult(code, response.message))
                this.arg2 = d3
                // The outcome is saved so steps 3 and 4 reach the shared tail. There
                // exceptionOrNull is null, so they simply return Unit.
                this.arg1 = outcome
                label = 3
                if (suspend { d3.emit(errorState) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                  return COROUTINE_SUSPENDED
                }
              } else {
                // A 200 response must carry non-null data.
                val successState = ResultWrapper.Success(response.data!!)
                this.arg2 = d3
                this.arg1 = outcome
                label = 4
                if (suspend { d3.emit(successState) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                  return COROUTINE_SUSPENDED
                }
              }
            }
          }
          // Resumes after the status-error or success emit and restores the saved successful
          // outcome.
          3, 4 -> {
            outcome = arg1 as Result<ApiResponse?>
            d3 = arg2 as FlowCollector<Any?>
            result.getOrThrow()
          }
          // Resumes after one of the failure emits below and ends the block.
          5, 6, 7, 8 -> {
            result.getOrThrow()
            return Unit
          }
          else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        val failure = outcome.exceptionOrNull()
        if (failure != null) {
          failure.printStackTrace()
          val errorState: ResultWrapper.Error
          // UnknownHostException and gc.q_2 are matched before the general Exception case, so each
          // gets its own code. For example, an UnknownHostException yields 80002, while any other
          // Exception, or a non-Exception Throwable, yields 80001.
          when (failure) {
            is UnknownHostException -> {
              errorState = ResultWrapper.Error(ErrorResult(80002, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25"))
              label = 5
            }
            is gc.q_2 -> {
              errorState = ResultWrapper.Error(ErrorResult(80003, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25"))
              label = 6
            }
            is Exception -> {
              errorState = ResultWrapper.Error(ErrorResult(80001, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6"))
              label = 7
            }
            else -> {
              errorState = ResultWrapper.Error(ErrorResult(80001, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6"))
              label = 8
            }
          }
          this.arg2 = outcome
          this.arg1 = null
          if (suspend { d3.emit(errorState) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }

      // Sends the element and wraps the outcome in a ChannelResult
      4 -> {
        val sent: Result<Unit>
        when(label) {
          0 -> {
            result.getOrThrow()
            val d3 = arg2 as SendChannel<Any?>
            // A failure from send, whether thrown at once or delivered on resume at step 1, is
            // caught rather than propagated.
            sent = try {
              label = 1
              if (suspend { d3.send(arg0) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
              Result.success(Unit)
            } catch(t: Throwable) { Result.failure(t) }
          }
          1 -> sent = try {
            result.getOrThrow()
            Result.success(Unit)
          } catch(t: Throwable) { Result.failure(t) }
          else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Success maps to ChannelResult.success(Unit), and failure maps to closed carrying the
        // caught cause.
        return if (sent.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed<Unit>(sent.exceptionOrNull())
      }
      // Produces the flow's channel in the scope and emits all of it
      else -> {
        when(label) {
          0 -> {
            result.getOrThrow()
            val c = arg1 as CoroutineScope
            val d3 = arg2 as FlowCollector<Any?>
            // The channel is produced in the scope held in arg1, and emitAll forwards its elements
            // to the collector until it closes.
            val channel = (arg0 as ChannelFlow<Any?>).produceImpl(c)
            label = 1
            if (suspend { d3.emitAll(channel) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }
    }
  }
}

/*
 * Counts a match period down in milliseconds, with all state held in static fields shared across
 * the app. setDuration arms the clock, then start and stop switch between running and paused.
 * While running, the time left is remaining minus the time since startTime, and stop folds that
 * back into remaining. sendState sends the clock to the peer, which feeds it into restore.
 */
package champ.basket.score;

import lombok.SneakyThrows;

public class Chrono { 
	private static boolean running = false; 
	private static long remaining; 
	private static long startTime; 
	/**
	 * -1 means no duration has been set yet; start, setRemaining and isInitialized all test for
	 * it.
	 */
	private static long duration = -1; 
	private static boolean finished = true; 

	public static void setDuration( long minutes ){ 
		duration = minutes * 60 * 1000; 
		remaining = duration; 
		running = false; 
		finished = false; 
		startTime = 0; 
	} 


	public static void stop( boolean silent ){ 
	// This has to run before running is cleared, because getRemaining subtracts elapsed time only
	// while running.
	remaining = getRemaining(); 
	running = false; 
		if ( !silent )
			sendState( 3 );	
	} 

	public static void restore( long minutes, long restored, long time, boolean wasRunning, boolean local ) { 
		duration = minutes * 60 * 1000; 
		remaining = restored; 

    	if ( !local )
    		startTime = time;
    	else if( time == 2 )
    		startTime = System.currentTimeMillis();

		if ( remaining == 0 ) 
			finished = true; 
		else 
			finished = false; 
		running = wasRunning && !finished; 
	} 
	
	public static void start( boolean silent ) throws ChronoException{ 
		if ( duration == -1 ) 
			throw new ChronoException( "Chrono Not Initialise" ); 
		running = true; 
		startTime = System.currentTimeMillis(); 
		if ( !silent )
			sendState( 2 );
	} 
 
	@SneakyThrows
	public static void setRemaining( long time ) { 
		if ( duration == -1 ) 
			throw new Exception( "Chrono Not Initialise" ); 
		remaining = time; 
		running = false; 
		finished =  ( remaining == 0 ) ; 
		startTime = 0; 
		
	} 


	public static long getDurationMinutes( ) { 
		return duration / 1000 / 60; 
	} 

	public static long getRemaining( ) { 
		long time = 0; 
		if ( running ){ 
			time = remaining - ( System.currentTimeMillis() - startTime ); 
			// Reaching zero sets finished but leaves running true, and 0 is returned. For example,
			// 600000 left with 5000 ms since start gives 595000.
			if ( time <= 0 ) 
				finished = true; 
			else 
				return time; 
		} else 
			return remaining; 
		return 0; 
	}
	
	public static long getElapsed( ) { 
		return duration - getRemaining( );
	}

	public static boolean isRunning(){ 
		return ( running ); 
	} 


	public static boolean isFinished(){ 
		if ( !finished ) 
			finished = ( getRemaining() == 0 ); 
		return finished; 
	} 


	public static boolean isModified() { 
		if ( running || duration != remaining ) 
			return true; 
		return false; 
	} 


	public static boolean isInitialized( ) { 
		if ( duration > -1 ) 
			return true; 
		return false; 
	} 
	public static void sendState( int state ){
		// Sends nothing unless matchState is 1 or 2. The stored remaining is sent, not
		// getRemaining, so start sends the value it began from.
		if ( BasketMainActivity.matchState==1 || BasketMainActivity.matchState==2 )
			BasketMainActivity.bluetooth.write("TIM/"+duration/60/1000+"/"+remaining+"/"+state+"/"+(running?"true" : "false"));
	}


}

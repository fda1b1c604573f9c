/*
 * Keeps five high scores and the saved-game strings in the record store "MyCC", opening and
 * closing it around each read or write. On a new store, the defaults are added in a fixed order:
 * record 2i+1 holds score i, 2i+2 holds name i, and records 11 onward hold the saved-game strings.
 * Later writes overwrite those IDs with setRecord. hasData tells the MIDlet whether records
 * existed at start-up.
 */
package com.zenberio.gameframe;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class ScoreStore {
	/**
	 * Kept in descending score order by addScore, so the last entry is the lowest.
	 */
	public ScoreEntry entries[] = {
			new ScoreEntry(0, "AAA"),
			new ScoreEntry(0, "AAA"),
			new ScoreEntry(0, "AAA"),
			new ScoreEntry(0, "AAA"),
			new ScoreEntry(0, "AAA")
			};
	/**
	 * Default saved-game strings, stored as records 11 onward when the store is first filled.
	 */
	public String[] savedGame = {
			"0",
                        "100000",
			"0,0,0,0,0,0,",
			"0,0,0,0,0,0,",
                        "0000000000555566666111155566666611155666666611566666666166666666646666666624466666662244466666622244446666622223333333333"
			};
	public boolean
			hasData = false;
	private RecordStore store;
	
	public ScoreStore(){
		openStore();
		if(store!=null){
			// If counting fails, numRecords stays -1, and the in-memory defaults are neither saved
			// nor replaced.
			int numRecords = -1;
			try {
				numRecords = store.getNumRecords();
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			if (numRecords != -1) {
				// An empty store is seeded with the defaults; otherwise its records are read back.
				if (numRecords == 0) {
					hasData = false;
					saveAll();
				} else {
					hasData = true;
					loadAll();
				}
			}
		}
		closeStore();
	}
	
	public void openStore(){
		try {
			// Passing true creates the store when it is missing; on failure, store keeps its
			// previous value.
			store = RecordStore.openRecordStore("MyCC", true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	  public void saveAll(){
		  try {
			  byte[] temp=new byte[0];
			  for (byte i=0;i<entries.length;i++){
				  // Score then name for each entry. On a new store RMS numbers records from 1, so
				  // this order yields the IDs that loadAll and addScore expect.
				  temp=String.valueOf(entries[i].score).getBytes();
				  store.addRecord(temp, 0, temp.length);
				  store.addRecord(entries[i].name.getBytes(), 0, entries[i].name.getBytes().length);
			  }
				  for(byte i=0;i<savedGame.length;i++){
					  store.addRecord(savedGame[i].getBytes(),0,savedGame[i].getBytes().length);
				  }
		  } catch (RecordStoreNotOpenException e) {
			  e.printStackTrace();
		  } catch (RecordStoreException e) {
			  e.printStackTrace();
		  }
	  }
	  public void loadAll(){
		  try{
			  for (byte i=0;i<entries.length;i++){
				  // Scores are stored as decimal text; trim drops surrounding whitespace before
				  // parsing.
				  entries[i].score=Integer.parseInt(new String(store.getRecord(i * 2 + 1)).trim());
				  entries[i].name=new String(store.getRecord((i + 1) * 2));
			  }
			  for (byte i=0;i<savedGame.length;i++)
				  savedGame[i]=new String(store.getRecord(11+i));
		  } catch (RecordStoreNotOpenException e) {
			  e.printStackTrace();
		  } catch (InvalidRecordIDException e) {
			  e.printStackTrace();
		  } catch (RecordStoreException e) {
			  e.printStackTrace();
		  }
	  }
	  public void addScore(String name,int score){
		  ScoreEntry inputScore=new ScoreEntry(score,name);
		  // Inserts by carrying: where the carried entry ties or beats a slot, they swap and the
		  // displaced entry carries on, and the last one carried is dropped. Example:
		  // [50,40,30,20,10] plus 35 gives [50,40,35,30,20]. A tie places the new entry above the
		  // old one.
		  for (int i=0;i<entries.length;i++){
			  if(entries[i].score<=inputScore.score){
				  ScoreEntry temp=entries[i];
				  entries[i]=inputScore;
				  inputScore=temp;
			  }
		  }
		  openStore();
		  if(store!=null){
			  try {
				  // The whole table is rewritten so that shifted rows land in their own records.
				  for (int i=0;i<entries.length;i++){
					  String temp=String.valueOf(entries[i].score);
					  store.setRecord(i*2+1,temp.getBytes(),0,temp.getBytes().length);
					  store.setRecord((i+1)*2,entries[i].name.getBytes(),0,entries[i].name.getBytes().length);
				  }
			  } catch (RecordStoreNotOpenException e) {
				  e.printStackTrace();
			  } catch (InvalidRecordIDException e) {
				  e.printStackTrace();
			  } catch (RecordStoreException e) {
				  e.printStackTrace();
			  }
		  }
		  closeStore();
	  }
	  public void saveGame(String[] data){
		  // Records 11 onward are overwritten one per element, so data must not be longer than
		  // what was first stored.
		  savedGame=data;
		  openStore();
		  try {
			  for(int i=0;i<savedGame.length;i++)	  
				  store.setRecord(i+11,savedGame[i].getBytes(),0,savedGame[i].getBytes().length);
		  } catch (RecordStoreNotOpenException e) {
			  e.printStackTrace();
		  } catch (InvalidRecordIDException e) {
			  e.printStackTrace();
		  } catch (RecordStoreException e) {
			  e.printStackTrace();
		  }
		  closeStore();
	  }
	  public void closeStore(){
			try {
				store.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	  public boolean isHighScore(int score){
		  // The score must be strictly above the lowest stored score; a tie does not qualify.
		  return score>entries[entries.length-1].score;
	  }
}

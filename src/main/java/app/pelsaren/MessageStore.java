/*
 * Keeps the local SQLite history of chat messages, and every read and write is scoped to one user
 * id and one character id fixed at construction. The constructor resolves both ids, onCreate
 * builds the version 3 schema in one step, and onUpgrade brings older files up to it. User rows
 * enter as pending and change state through updateStateForIds or recoverInterrupted, while
 * assistant replies are inserted already sent under a reply batch id. Reads go through
 * queryMessages or findByClientId, which turn rows into ChatMessage objects with readMessage and
 * close their cursor whether the read succeeds or fails.
 */
package app.pelsaren;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class MessageStore extends SQLiteOpenHelper {
    /**
     * Never null: the argument is trimmed, and a null or blank result is replaced by
     * ActivityUtilsKt.defaultCharacterId for the application context.
     */
    public final String characterId;
    /**
     * Trimmed user id from the auth preferences; a missing value or one that trims to nothing
     * becomes the empty string, so this field is never null.
     */
    public final String userId;

    public MessageStore(Context context, String characterId) {
        // The file name is the two literals joined, and passing version 3 is what makes
        // SQLiteOpenHelper call onUpgrade for files created at version 1 or 2.
        super(context.getApplicationContext(), "xiaonuan_chat.db".concat("_production"), (SQLiteDatabase.CursorFactory) null, 3);
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        // Mode 0 is Context.MODE_PRIVATE, and the stored id is trimmed before it is checked for
        // emptiness.
        String storedUserId = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("user_id", null);
        String trimmedUserId = storedUserId == null ? null : StringUtils.trim(storedUserId).toString();
        if (trimmedUserId != null && trimmedUserId.length() <= 0) {
            trimmedUserId = null;
        }
        this.userId = trimmedUserId == null ? "" : trimmedUserId;
        String trimmedCharacterId = characterId == null ? null : StringUtils.trim(characterId).toString();
        trimmedCharacterId = trimmedCharacterId == null ? "" : trimmedCharacterId;
        if (StringUtils.isBlank(trimmedCharacterId)) {
            Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
            trimmedCharacterId = ActivityUtilsKt.defaultCharacterId(appContext);
        }
        this.characterId = trimmedCharacterId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // A fresh install gets the final schema here and never runs onUpgrade; the UNIQUE triple
        // makes a repeated client id per user and character collide on insert, and the index
        // covers the scoping columns plus the created_at, id order used by queryMessages.
        db.execSQL("CREATE TABLE chat_messages (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                user_id TEXT NOT NULL,\n                character_id TEXT NOT NULL DEFAULT 'xiaonuan',\n                client_id TEXT NOT NULL,\n                role TEXT NOT NULL,\n                type TEXT NOT NULL,\n                text TEXT NOT NULL DEFAULT '',\n                local_media_path TEXT,\n                reply_batch_id TEXT,\n                state TEXT NOT NULL,\n                created_at INTEGER NOT NULL,\n                voice_duration_ms INTEGER,\n                transcript_visible INTEGER NOT NULL DEFAULT 0,\n                voice_phase TEXT,\n                UNIQUE(user_id, character_id, client_id)\n            )");
        db.execSQL("CREATE INDEX chat_messages_user_time ON chat_messages(user_id, character_id, created_at, id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // The steps add up and run in order: a version 1 file first gets the three voice columns,
        // which the version 3 copy below needs because its SELECT reads them.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE chat_messages ADD COLUMN voice_duration_ms INTEGER");
            db.execSQL("ALTER TABLE chat_messages ADD COLUMN transcript_visible INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE chat_messages ADD COLUMN voice_phase TEXT");
        }
        if (oldVersion < 3) {
            // The table is rebuilt by create, copy, drop and rename; each copied row keeps its id
            // and other columns but is given the literal character id from the column default
            // rather than a value read from the old row.
            db.execSQL("CREATE TABLE chat_messages_next (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    user_id TEXT NOT NULL,\n                    character_id TEXT NOT NULL DEFAULT 'xiaonuan',\n                    client_id TEXT NOT NULL,\n                    role TEXT NOT NULL,\n                    type TEXT NOT NULL,\n                    text TEXT NOT NULL DEFAULT '',\n                    local_media_path TEXT,\n                    reply_batch_id TEXT,\n                    state TEXT NOT NULL,\n                    created_at INTEGER NOT NULL,\n                    voice_duration_ms INTEGER,\n                    transcript_visible INTEGER NOT NULL DEFAULT 0,\n                    voice_phase TEXT,\n                    UNIQUE(user_id, character_id, client_id)\n                )");
            db.execSQL("INSERT INTO chat_messages_next (\n                    id, user_id, character_id, client_id, role, type, text, local_media_path,\n                    reply_batch_id, state, created_at, voice_duration_ms, transcript_visible, voice_phase\n                )\n                SELECT id, user_id, 'xiaonuan', client_id, role, type, text, local_media_path,\n                    reply_batch_id, state, created_at, voice_duration_ms, transcript_visible, voice_phase\n                FROM chat_messages");
            db.execSQL("DROP TABLE chat_messages");
            db.execSQL("ALTER TABLE chat_messages_next RENAME TO chat_messages");
            // Dropping the old table also dropped its index, so the index is created again on the
            // renamed table.
            db.execSQL("CREATE INDEX chat_messages_user_time ON chat_messages(user_id, character_id, created_at, id)");
        }
    }

    public final ChatMessageList queryMessages(String selection) {
        // Every query starts with the user and character scope. A caller's selection is appended
        // as raw SQL after AND and has no bound arguments of its own, and a null selection returns
        // the whole scoped history.
        StringBuilder sb = new StringBuilder("user_id = ? AND character_id = ?");
        if (selection != null) {
            sb.append(" AND ");
            sb.append(selection);
        }
        String where = sb.toString();
        Intrinsics.checkNotNullExpressionValue(where, "toString(...)");
        // Rows come back ordered by created_at, and id breaks ties between messages stored in the
        // same millisecond.
        Closeable closeable = getReadableDatabase().query("chat_messages", (String[]) null, where, new String[]{this.userId, this.characterId}, (String) null, (String) null, "created_at, id");
        ChatMessageList result;
        try {
            Cursor cursor = (Cursor) closeable;
            ChatMessageList messages = new ChatMessageList();
            while (cursor.moveToNext()) {
                messages.add(readMessage(cursor));
            }
            result = ResultKt.requireResult(messages);
        } catch (Throwable th) {
            // The cursor is closed here on failure and below on success, so it never outlives this
            // call.
            Closeables.closeSafely(closeable, th);
            throw th;
        }
        Closeables.closeSafely(closeable, (Throwable) null);
        return result;
    }

    /**
     * Looks up one scoped message by client id. The UNIQUE constraint allows at most one match,
     * and the method returns null when there is none.
     */
    public final ChatMessage findByClientId(String clientId) {
        Closeable query = getReadableDatabase().query("chat_messages", (String[]) null, "user_id = ? AND character_id = ? AND client_id = ?", new String[]{this.userId, this.characterId, clientId}, (String) null, (String) null, (String) null);
        ChatMessage chatMessage = null;
        try {
            Cursor cursor = (Cursor) query;
            if (cursor.moveToFirst()) {
                chatMessage = readMessage(cursor);
            }
        } catch (Throwable th) {
            Closeables.closeSafely(query, th);
            throw th;
        }
        Closeables.closeSafely(query, (Throwable) null);
        return chatMessage;
    }

    public final ChatMessage findById(long id) {
        // The id is a long, so the appended selection is always a plain number such as "id = 42";
        // the result is null when no scoped row has that id.
        return (ChatMessage) CollectionUtils3.firstOrNull(queryMessages("id = " + id));
    }

    /**
     * Rows left in "sending" by an interrupted send go back to "pending", so the next flush sends
     * them again. A non-null replyBatchId limits this to that batch.
     */
    public final void recoverInterrupted(String replyBatchId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", "pending");
        String whereClause = replyBatchId == null ? "user_id = ? AND character_id = ? AND state = ?" : "user_id = ? AND character_id = ? AND state = ? AND reply_batch_id = ?";
        String[] whereArgs = replyBatchId == null ? new String[]{this.userId, this.characterId, "sending"} : new String[]{this.userId, this.characterId, "sending", replyBatchId};
        getWritableDatabase().update("chat_messages", contentValues, whereClause, whereArgs);
    }

    /**
     * Moves every scoped voice message in the waiting phase into the gate phase. When keepId is
     * set, that row stays waiting, so passing 42 changes every waiting voice row except id 42.
     */
    public final void gateVoicePhase(Long keepId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("voice_phase", "gate");
        String whereClause = keepId == null ? "user_id = ? AND character_id = ? AND type = 'voice' AND voice_phase = ?" : "user_id = ? AND character_id = ? AND type = 'voice' AND voice_phase = ? AND id != ?";
        String[] whereArgs = keepId == null ? new String[]{this.userId, this.characterId, "waiting"} : new String[]{this.userId, this.characterId, "waiting", keepId.toString()};
        getWritableDatabase().update("chat_messages", contentValues, whereClause, whereArgs);
    }

    /**
     * Stores an assistant reply already in the sent state. Conflict mode 4 is
     * SQLiteDatabase.CONFLICT_IGNORE, so a second insert with the same client id for this user and
     * character is skipped silently instead of failing.
     */
    public final void insertAssistantMessage(String clientId, String text, String batchId) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", this.userId);
        contentValues.put("character_id", this.characterId);
        contentValues.put("client_id", clientId);
        contentValues.put("role", "assistant");
        contentValues.put("type", "text");
        contentValues.put("text", text);
        contentValues.put("reply_batch_id", batchId);
        contentValues.put("state", "sent");
        contentValues.put("created_at", Long.valueOf(System.currentTimeMillis()));
        getWritableDatabase().insertWithOnConflict("chat_messages", (String) null, contentValues, 4);
    }

    /**
     * User messages start pending with no reply batch. insertOrThrow raises an SQLException when
     * the client id already exists for this user and character, unlike the assistant insert.
     */
    public final void insertUserMessage(String clientId, String type, String text, String localMediaPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", this.userId);
        contentValues.put("character_id", this.characterId);
        contentValues.put("client_id", clientId);
        contentValues.put("role", "user");
        contentValues.put("type", type);
        contentValues.put("text", text);
        contentValues.put("local_media_path", localMediaPath);
        contentValues.put("state", "pending");
        contentValues.put("created_at", Long.valueOf(System.currentTimeMillis()));
        getWritableDatabase().insertOrThrow("chat_messages", (String) null, contentValues);
    }

    /**
     * Does nothing for an empty list. Otherwise it sets the state on the listed scoped rows and
     * sets reply_batch_id only when one is given, so a null batch leaves the stored one untouched.
     */
    public final void updateStateForIds(ArrayList<Long> ids, String state, String replyBatchId) {
        if (!ids.isEmpty()) {
            // One "?" per id, bound through the selection arguments below
            String placeholders = CollectionUtils3.joinToString((Iterable) ids, (CharSequence) ",", (CharSequence) null, (CharSequence) null, MessageTextMapper.UNKNOWN_MAPPER, 30);
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", state);
            if (replyBatchId != null) {
                contentValues.put("reply_batch_id", replyBatchId);
            }
            SQLiteDatabase writableDatabase = getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("user_id = ? AND character_id = ? AND id IN (");
            sb.append(placeholders);
            sb.append(")");
            String whereClause = sb.toString();
            // The arguments are ordered user id, character id, then each id as a decimal string in
            // list order; ids [5, 9] give the arguments user, character, "5", "9".
            ArrayList<String> whereArgs = new ArrayList<>(3);
            whereArgs.add(this.userId);
            whereArgs.add(this.characterId);
            ArrayList<String> idArgs = new ArrayList<>(CollectionUtils.sizeOf((Iterable<?>) ids));
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                idArgs.add(String.valueOf(((Number) it.next()).longValue()));
            }
            String[] idArray = idArgs.toArray(new String[0]);
            if (idArray != null && idArray.length > 0) {
                whereArgs.ensureCapacity(whereArgs.size() + idArray.length);
                Collections.addAll(whereArgs, idArray);
            }
            writableDatabase.update("chat_messages", contentValues, whereClause, whereArgs.toArray(new String[whereArgs.size()]));
        }
    }

    /**
     * Static form that takes a bit mask, where bits 2, 4 and 8 discard the phase, duration and
     * transcript arguments. Each field still non-null is written and the others keep their stored
     * values, and if all three are null no update runs. For example, mask 6 drops phase and
     * duration, so only transcript_visible is written, as 1 or 0.
     */
    public static void updateVoiceFields(MessageStore messageStore, long messageId, String voicePhase, Long voiceDurationMs, Boolean transcriptVisible, int mask) {
        if ((mask & 2) != 0) {
            voicePhase = null;
        }
        if ((mask & 4) != 0) {
            voiceDurationMs = null;
        }
        if ((mask & 8) != 0) {
            transcriptVisible = null;
        }
        // Throws a NullPointerException before any work when messageStore is null.
        messageStore.getClass();
        ContentValues contentValues = new ContentValues();
        if (voicePhase != null) {
            contentValues.put("voice_phase", voicePhase);
        }
        if (voiceDurationMs != null) {
            contentValues.put("voice_duration_ms", voiceDurationMs);
        }
        if (transcriptVisible != null) {
            contentValues.put("transcript_visible", Integer.valueOf(transcriptVisible.booleanValue() ? 1 : 0));
        }
        if (contentValues.size() != 0) {
            messageStore.getWritableDatabase().update("chat_messages", contentValues, "user_id = ? AND character_id = ? AND id = ?", new String[]{messageStore.userId, messageStore.characterId, String.valueOf(messageId)});
        }
    }

    /**
     * Removes the scoped history in a set order: media paths are collected while the rows still
     * exist, the files are deleted, and only then are the rows removed.
     */
    public final void clearForUser() {
        ArrayList<String> mediaPaths = new ArrayList<>();
        Iterator messages = queryMessages((String) null).iterator();
        while (messages.hasNext()) {
            String path = ((ChatMessage) messages.next()).localMediaPath;
            if (path != null) {
                mediaPaths.add(path);
            }
        }
        Iterator pathIterator = mediaPaths.iterator();
        while (pathIterator.hasNext()) {
            // A throw for one path goes to ResultKt.reportFailure, and the loop moves on to the
            // next path, so a file that cannot be removed never blocks the row delete.
            try {
                new File((String) pathIterator.next()).delete();
            } catch (Throwable th) {
                ResultKt.reportFailure(th);
            }
        }
        getWritableDatabase().delete("chat_messages", "user_id = ? AND character_id = ?", new String[]{this.userId, this.characterId});
    }

    /**
     * Required columns are found with getColumnIndexOrThrow, so a cursor lacking any of them
     * throws. The three voice columns use getColumnIndex and tolerate being absent, which gives a
     * null duration, a false transcript flag and a null phase.
     */
    public static ChatMessage readMessage(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        String clientId = cursor.getString(cursor.getColumnIndexOrThrow("client_id"));
        Intrinsics.checkNotNullExpressionValue(clientId, "getString(...)");
        String role = cursor.getString(cursor.getColumnIndexOrThrow("role"));
        Intrinsics.checkNotNullExpressionValue(role, "getString(...)");
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        Intrinsics.checkNotNullExpressionValue(type, "getString(...)");
        String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        String localMediaPath = cursor.getString(cursor.getColumnIndexOrThrow("local_media_path"));
        String replyBatchId = cursor.getString(cursor.getColumnIndexOrThrow("reply_batch_id"));
        String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
        Intrinsics.checkNotNullExpressionValue(state, "getString(...)");
        long createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
        int durationIndex = cursor.getColumnIndex("voice_duration_ms");
        Long voiceDurationMs = (durationIndex < 0 || cursor.isNull(durationIndex)) ? null : Long.valueOf(cursor.getLong(durationIndex));
        int transcriptIndex = cursor.getColumnIndex("transcript_visible");
        boolean transcriptVisible = false;
        // Only a stored 1 counts as visible; 0 or any other value gives false.
        if (transcriptIndex >= 0 && cursor.getInt(transcriptIndex) == 1) {
            transcriptVisible = true;
        }
        int phaseIndex = cursor.getColumnIndex("voice_phase");
        String voicePhase = (phaseIndex < 0 || cursor.isNull(phaseIndex)) ? null : cursor.getString(phaseIndex);
        return new ChatMessage(id, clientId, role, type, text, localMediaPath, replyBatchId, state, createdAt, voiceDurationMs, transcriptVisible, voicePhase);
    }
}

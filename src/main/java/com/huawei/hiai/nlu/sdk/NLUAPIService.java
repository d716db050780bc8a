/*
 * Exposes segmentation, part of speech, entities, chat and assistant intention, chat and app NLP
 * results, keywords and category through one shared instance. Each request is forwarded to
 * NLUAPILocalService, and the raw reply is wrapped with ResponseResult.parserResult. Every
 * operation first checks that the request string is non-null and that the type equals
 * REQUEST_TYPE_LOCAL; otherwise it returns an INVALID_PARAM result without contacting the service.
 * init binds the local service and onDestroy unbinds it. The segmentation and part-of-speech
 * user-word variants rescan a successful reply against words loaded through loadUserWord into the
 * single static UserExtendWord, then rewrite the reply's JSON.
 */
package com.huawei.hiai.nlu.sdk;

import android.content.Context;

import com.huawei.hiai.nlu.model.ResponseResult;
import com.huawei.hiai.nlu.model.WordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NLP自然语言算法SDK服务
 */
public class NLUAPIService {
    private static final String TAG = NLUAPIService.class.getSimpleName();

    /**
     * Created eagerly when the class loads; getInstance hands out this same object every time.
     */
    private static NLUAPIService sAPIService = new NLUAPIService();

    /**
     * Static, so words loaded through loadUserWord are shared by every user-word merge in the
     * process, whichever reference made the call.
     */
    private static UserExtendWord userExtendWord = new UserExtendWord();

    /**
     * get instance of NLP service
     *
     * @return
     */
    public static final NLUAPIService getInstance() {
        return sAPIService;
    }

    /**
     * 初始化SDK服务，尝试绑定本地华为系统提供的服务
     *
     * @param context
     * @param listener
     * @param isRebind
     */
    public void init(Context context, OnResultListener<Integer> listener, boolean isRebind) {
        // isRebind and listener are passed through unchanged; binding and reporting the outcome
        // happen inside NLUAPILocalService.
        NLUAPILocalService.getInstance().bindService(context, listener, isRebind);
    }

    /**
     * 分词接口，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getWordSegment(String requestJson, int reqType) {
        return getWordSegment(requestJson, reqType, null);
    }

    /**
     * 分词接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getWordSegment(String requestJson, int reqType,
                                         OnResultListener<ResponseResult> listener) {
        // The null check comes before the type check, so a null request sent with
        // REQUEST_TYPE_CLOUD reports "requestJson invalid" rather than "reqType invalid".
        if (requestJson != null) {
            // Only REQUEST_TYPE_LOCAL (0) is served; REQUEST_TYPE_CLOUD (1) and
            // REQUEST_TYPE_CLOUD_LOCAL (2) both land in the warning branch.
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // The local service's reply string is parsed into a ResponseResult here, while the
                // listener is handed to the local service as given.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getWordSegment(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }

        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 词性接口，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getWordPos(String requestJson, int reqType) {
        return getWordPos(requestJson, reqType, null);
    }

    /**
     * 词性接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getWordPos(String requestJson, int reqType,
                                     OnResultListener<ResponseResult> listener) {
        // Same null-then-type checks as getWordSegment, with the reply routed to the local
        // part-of-speech call.
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getWordPos(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM, "requestJson invalid");
        }
    }

    /**
     * 实体接口，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getEntity(String requestJson, int reqType) {
        return getEntity(requestJson, reqType, null);
    }

    /**
     * 实体接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getEntity(String requestJson, int reqType,
                                    OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // Same checks and parsing as the other operations; only the local entity call
                // differs.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getEntity(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 聊天意图接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getChatIntention(String requestJson, int reqType) {
        return getChatIntention(requestJson, reqType, null);
    }

    /**
     * 聊天意图接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getChatIntention(String requestJson, int reqType,
                                           OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // The listener reaches the local chat-intention call untouched; the reply is
                // parsed into a ResponseResult before returning.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getChatIntention(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 获取助理意图接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getAssistantIntention(String requestJson, int reqType) {
        return getAssistantIntention(requestJson, reqType, null);
    }

    /**
     * 获取助理意图接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getAssistantIntention(String requestJson, int reqType,
                                                OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // Dispatch to the local assistant-intention call, after the same null and type
                // checks.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getAssistantIntention(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 获取聊天NLP接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getChatNlpResult(String requestJson, int reqType) {
        return getChatNlpResult(requestJson, reqType, null);
    }

    /**
     * 获取聊天NLP接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getChatNlpResult(String requestJson, int reqType,
                                           OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // Same dispatch pattern, routed to the local chat NLP call.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getChatNlpResult(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 获取应用NLP接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getAppNlpResult(String requestJson, int reqType) {
        return getAppNlpResult(requestJson, reqType, null);
    }

    /**
     * 获取应用NLP接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getAppNlpResult(String requestJson, int reqType,
                                          OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // Same dispatch pattern, routed to the local app NLP call.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getAppNlpResult(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 获取关键词接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getKeywords(String requestJson, int reqType) {
        return getKeywords(requestJson, reqType, null);
    }

    /**
     * 获取关键词接口，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getKeywords(String requestJson, int reqType,
                                      OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // Same dispatch pattern, routed to the local keyword call.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getKeywords(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 获取分类结果，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getCategory(String requestJson, int reqType) {
        return getCategory(requestJson, reqType, null);
    }

    /**
     * 获取分类结果，reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getCategory(String requestJson, int reqType,
                                      OnResultListener<ResponseResult> listener) {
        if (requestJson != null) {
            if (reqType == NLUConstants.REQUEST_TYPE_LOCAL) {
                // Same dispatch pattern, routed to the local category call.
                return ResponseResult.parserResult(NLUAPILocalService.getInstance()
                        .getCategory(requestJson, listener));
            } else {
                LogUtil.w(TAG, "Now only supprot local invoke type!");
                return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                        "reqType invalid");
            }
        } else {
            return new ResponseResult(NLUConstants.ErrorCode.INVALID_PARAM,
                    "requestJson invalid");
        }
    }

    /**
     * 当APP不再使用本服务时，可以调用该接口释放资源，尝试解绑本地华为系统提供的服务
     */
    public void onDestroy() {
        // Releases the binding made by init. The static user-word dictionary is not touched, so
        // loaded words remain after this call.
        NLUAPILocalService.getInstance().unBindService();
    }

    /**
     * 包含用户自定义词的分词接口，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getWordSegmentWithUserWord(String requestJson, int reqType) {
        // Invalid-parameter or other non-success results flow through
        // handleWordSegmentWithUserWord unchanged.
        ResponseResult result = getWordSegment(requestJson, reqType);
        return handleWordSegmentWithUserWord(result);
    }

    /**
     * 包含用户自定义词的分词接口， reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getWordSegmentWithUserWord(String requestJson, int reqType,
                                                     final OnResultListener<ResponseResult> listener) {
        // The value returned here comes straight from getWordSegment; only the result delivered to
        // listener goes through the user-word merge.
        return getWordSegment(requestJson, reqType, new OnResultListener<ResponseResult>() {
            @Override
            public void onResult(ResponseResult result) {
                listener.onResult(handleWordSegmentWithUserWord(result));
            }
        });
    }

    /**
     * Rewrites a reply only when a dictionary is loaded and the code is SUCCESS_RESULT. If no user
     * word is found or the JSON cannot be parsed, the very same result object comes back.
     */
    private ResponseResult handleWordSegmentWithUserWord(ResponseResult result) {
        if (userExtendWord.isLoadExtendWord() && result != null
                && result.getCode() == NLUConstants.ErrorCode.SUCCESS_RESULT) {
            String jsonRes = result.getJsonRes();
            JSONObject jsonObject;
            try {
                // A JSONException here or inside hasWordsResults leaves result as received,
                // because it is reassigned only after hasWordsResults returns true.
                jsonObject = new JSONObject(jsonRes);
                if (hasWordsResults(jsonObject)) {
                    // The edited JSON is parsed again so that the new words array reaches the
                    // returned ResponseResult.
                    result = ResponseResult.parserResult(jsonObject.toString());
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "getWordSegmentWithUserWord err: JSONException");
            }
        }
        return result;
    }

    /**
     * Returns true only after replacing jsonObject's words array in place. It returns false when
     * the key is missing or when no user word occurs in the joined text.
     */
    private boolean hasWordsResults(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(NLUConstants.JSON_WORDS_LABEL)) {
            List<WordBean> words = new ArrayList<>(NLUConstants.DEFUTE_LIST_SIZE);
            JSONArray wordArray = jsonObject.getJSONArray(NLUConstants.JSON_WORDS_LABEL);
            // Segments are joined with no separator, so a user word spanning segments is still
            // found: for ["ab","c","d"] the scanned text is "abcd", and a loaded word "cd" matches
            // across the last two segments.
            StringBuilder content = new StringBuilder(NLUConstants.DEFUTE_BUFFER_SIZE);
            for (int i = 0, len = wordArray.length(); i < len; i++) {
                String word;
                word = wordArray.getString(i);
                WordBean wordBean = new WordBean();
                wordBean.setWord(word);
                content.append(word);
                words.add(wordBean);
            }
            List<WordBean> userWords = new ArrayList<>(NLUConstants.DEFUTE_LIST_SIZE);
            // Null comes back for empty joined text or an unloaded tree; either way userWords
            // stays empty and the method returns false.
            Map<String, String> tokeners = userExtendWord.scanExtendDict(content.toString());
            if (tokeners != null && !tokeners.isEmpty()) {
                // Keys are distinct, so a user word occurring twice yields one WordBean. Entries
                // arrive in HashMap order, not text order.
                Set<Map.Entry<String, String>> entrys = tokeners.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    WordBean wordBean = new WordBean(entry.getKey(), entry.getValue());
                    userWords.add(wordBean);
                }
            }
            if (!userWords.isEmpty()) {
                for (WordBean wordItem : userWords) {
                    // words is passed to both calls and read back afterwards, so the JSON gets the
                    // list as left by the last combineWords. Each lookup reuses the original
                    // joined content.
                    CommonFun.combineWords(wordItem,
                            CommonFun.getCombineIndexPair(words, wordItem, content.toString()),
                            words);
                }
                List<String> strWords = new ArrayList<>(NLUConstants.DEFUTE_LIST_SIZE);
                for (WordBean item : words) {
                    strWords.add(item.getWord());
                }
                // Only the words array is replaced under the same key; every other field of the
                // reply stays as received.
                jsonObject.put(NLUConstants.JSON_WORDS_LABEL, new JSONArray(strWords));
                return true;
            }
        }
        return false;
    }

    /**
     * 包含用户自定义词的词性接口，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @return
     */
    public ResponseResult getWordPosWithUserWord(String requestJson, int reqType) {
        ResponseResult result = getWordPos(requestJson, reqType);
        // Non-success results pass through handleWordPosWithUserWord unchanged.
        return handleWordPosWithUserWord(result);
    }

    /**
     * 包含用户自定义词的词性接口， reqType参数是预置参数，目前仅支持本地调用，默认调用本地服务
     *
     * @param requestJson
     * @param reqType
     * @param listener
     * @return
     */
    public ResponseResult getWordPosWithUserWord(String requestJson, int reqType,
                                                 final OnResultListener<ResponseResult> listener) {
        // As with segmentation, the returned value is getWordPos's own result; only the listener's
        // copy is merged with user words.
        return getWordPos(requestJson, reqType, new OnResultListener<ResponseResult>() {
            @Override
            public void onResult(ResponseResult result) {
                listener.onResult(handleWordPosWithUserWord(result));
            }
        });
    }

    /**
     * Same guard and fallback as handleWordSegmentWithUserWord, applied to the pos array.
     */
    private ResponseResult handleWordPosWithUserWord(ResponseResult result) {
        if (userExtendWord.isLoadExtendWord() && result != null
                && result.getCode() == NLUConstants.ErrorCode.SUCCESS_RESULT) {
            try {
                JSONObject jsonObject = new JSONObject(result.getJsonRes());
                if (hasPosResults(jsonObject)) {
                    result = ResponseResult.parserResult(jsonObject.toString());
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "getWordPosWithUserWord err: JSONException");
            }
        }
        return result;
    }

    /**
     * Each pos element must be an object with word and tag strings. A missing one throws
     * JSONException, and the caller then returns the unedited result.
     */
    private boolean hasPosResults(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(NLUConstants.JSON_POS_LABEL)) {
            String word;
            String tag;
            List<WordBean> words = new ArrayList<>(NLUConstants.DEFUTE_LIST_SIZE);
            JSONArray posArray = jsonObject.getJSONArray(NLUConstants.JSON_POS_LABEL);
            StringBuilder content = new StringBuilder(NLUConstants.DEFUTE_BUFFER_SIZE);
            for (int i = 0, len = posArray.length(); i < len; i++) {
                JSONObject posItem = posArray.getJSONObject(i);
                word = posItem.getString(NLUConstants.JSON_WORD_LABEL);
                tag = posItem.getString(NLUConstants.JSON_TAG_LABEL);
                // The service's tag is stored with each word, and getNature is later written back
                // under the tag key, so words no user word touches keep their tag.
                WordBean wordBean = new WordBean(word, tag);
                content.append(word);
                words.add(wordBean);
            }
            List<WordBean> userWords = new ArrayList<>(NLUConstants.DEFUTE_LIST_SIZE);
            Map<String, String> tokeners = userExtendWord.scanExtendDict(content.toString());
            if (tokeners != null && !tokeners.isEmpty()) {
                Set<Map.Entry<String, String>> entrys = tokeners.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    // For user words, the dictionary's tag (or "ne" if the word was loaded with a
                    // null tag) becomes the WordBean's second value.
                    WordBean wordBean = new WordBean(entry.getKey(), entry.getValue());
                    userWords.add(wordBean);
                }
            }
            if (!userWords.isEmpty()) {
                for (WordBean wordItem : userWords) {
                    CommonFun.combineWords(wordItem,
                            CommonFun.getCombineIndexPair(words, wordItem, content.toString()),
                            words);
                }
                // The pos array is rebuilt from scratch as word/tag objects in the list's final
                // order.
                JSONArray posResultArray = new JSONArray();
                for (WordBean item : words) {
                    JSONObject resultItem = new JSONObject();
                    resultItem.put(NLUConstants.JSON_WORD_LABEL, item.getWord());
                    resultItem.put(NLUConstants.JSON_TAG_LABEL, item.getNature());
                    posResultArray.put(resultItem);
                }
                jsonObject.put(NLUConstants.JSON_POS_LABEL, posResultArray);
                return true;
            }
        }
        return false;
    }

    /**
     * 加载用户自定义词到分词词典
     *
     * @param userWords
     * @param isAppend  是否动态添加,true为动态添加,false为离线全量更新
     * @return 已经加载的用户自定义词, Map对,key为词,value为词性
     */
    public Map<String, String> loadUserWord(Map<String, String> userWords, boolean isAppend) {
        // Words longer than HOT_WORDS_MAX_LENGTH (20) characters are dropped with a log line.
        // validUserWordsCount then accepts or rejects the remaining words as a whole.
        Map<String, String> userWordsNew = new HashMap<>(NLUConstants.DEFUTE_MAP_SIZE);
        Set<Map.Entry<String, String>> entrys = userWords.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            if (key.length() > NLUConstants.HOT_WORDS_MAX_LENGTH) {
                LogUtil.e(TAG, "the length of userWord is max limit. the userWord is " + key);
            } else {
                userWordsNew.put(entry.getKey(), entry.getValue());
            }
        }
        boolean legal = validUserWordsCount(userWordsNew, isAppend);
        // When the count check fails nothing is loaded, yet the currently loaded words are still
        // returned, which is null if no load has ever succeeded.
        if (legal) {
            userExtendWord.loadUserWord(userWordsNew, isAppend);
        }
        // This is the tree's own index map, returned by reference, so it reflects later loads into
        // the same tree.
        return userExtendWord.getUserWords();
    }

    /**
     * For an append, new plus already-loaded words must stay within HOT_WORDS_MAX_COUNT (10000)
     * after subtracting new words already present. For example, 9990 loaded plus 20 new, 15 of
     * them present, gives 10010 - 15 = 9995 and is accepted. A full reload counts only the new
     * map, so 10001 words are rejected.
     */
    private boolean validUserWordsCount(Map<String, String> userWords, boolean isAppend) {
        int countSum = 0;
        if (isAppend) {
            countSum = userWords.size() + userExtendWord.getUserWordCount();
        } else {
            countSum = userWords.size();
        }
        // The per-word duplicate lookup runs only when the raw sum exceeds the limit, keeping the
        // usual case to a single size comparison.
        if (isAppend && countSum > NLUConstants.HOT_WORDS_MAX_COUNT) {
            int duplicateCount = 0;
            for (Map.Entry<String, String> entry : userWords.entrySet()) {
                if (userExtendWord.search(entry.getKey())) {
                    duplicateCount++;
                }
            }
            countSum -= duplicateCount;
            if (countSum > NLUConstants.HOT_WORDS_MAX_COUNT) {
                LogUtil.e(TAG, "the count of filter duplicate userWord is max limit. "
                        + "the current count is " + countSum);
                return false;
            }
        }

        if (!isAppend && countSum > NLUConstants.HOT_WORDS_MAX_COUNT) {
            LogUtil.e(TAG, "the count of userWord is max limit. the current count is "
                    + countSum);
            return false;
        }
        return true;
    }

}

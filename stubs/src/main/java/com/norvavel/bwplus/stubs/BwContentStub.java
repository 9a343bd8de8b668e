package com.norvavel.bwplus.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the BW content API (not the real one), called by the resources service
 * (bwplus.api.bwcontent.baseUrl): POST /api/Content/GetTitleUrlList and
 * /api/Content/GetTitleUrlList_BwPlus with form fields id (class code) and row. It answers from its
 * own small data file bwcontent.json: the items listed under that id, cut to row, as
 * {"ErrorCode":1,"ErrorMsg":"","JData":[...]}; an unknown id answers ErrorCode 0.
 */
@RestController
public class BwContentStub {

    private final Map<String, List<Map<String, Object>>> data;

    public BwContentStub(ObjectMapper objectMapper) throws IOException {
        try (InputStream in = new ClassPathResource("bwcontent.json").getInputStream()) {
            data = objectMapper.readValue(in, new TypeReference<Map<String, List<Map<String, Object>>>>() {
            });
        }
    }

    @PostMapping({"/api/Content/GetTitleUrlList", "/api/Content/GetTitleUrlList_BwPlus"})
    public Map<String, Object> getTitleUrlList(@RequestParam(required = false) String id,
                                               @RequestParam(required = false) String row) {
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map<String, Object>> items = id == null ? null : data.get(id);
        if (items == null) {
            result.put("ErrorCode", 0);
            result.put("ErrorMsg", "查無資料");
            result.put("JData", Collections.emptyList());
            return result;
        }
        int count = 10;
        try {
            count = Integer.parseInt(row);
        } catch (NumberFormatException e) {
            // keep the default
        }
        result.put("ErrorCode", 1);
        result.put("ErrorMsg", "");
        result.put("JData", items.subList(0, Math.max(0, Math.min(count, items.size()))));
        return result;
    }
}

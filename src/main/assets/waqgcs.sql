CREATE TABLE kemu (typeCode TEXT, typeDesc TEXT);
CREATE TABLE special (typeId TEXT, typeName TEXT, typeCode TEXT);
CREATE TABLE chapter (id INTEGER PRIMARY KEY, code TEXT, parentCode TEXT, subjectCode TEXT, title TEXT, typeId TEXT, flag INTEGER, practiceType INTEGER, subjectNum TEXT);
CREATE TABLE question (id INTEGER PRIMARY KEY, chapterCode TEXT, qsType INTEGER, question TEXT, options TEXT, answer TEXT);
INSERT INTO kemu VALUES
('km1', '安全生产法律法规'),
('km2', '安全生产技术基础');
INSERT INTO special VALUES
('km1t1', '章节练习', 'km1'),
('km1t2', '真题精选', 'km1'),
('km2t1', '章节练习', 'km2'),
('km2t2', '真题精选', 'km2');
INSERT INTO chapter VALUES
(1, 'km1c1', 'km1', 'km1', '第一章 安全生产法', 'km1t1', 1, 1, '3'),
(2, 'km1c2', 'km1', 'km1', '第二章 安全生产相关法律', 'km1t1', 0, 0, '4'),
(3, 'km1c2s1', 'km1c2', 'km1', '【第一节】消防法', 'km1t1', 1, 1, '2'),
(4, 'km1c2s2', 'km1c2', 'km1', '【第二节】道路交通安全法', 'km1t1', 1, 1, '2'),
(5, 'km1c3', 'km1', 'km1', '2023年真题', 'km1t2', 1, 1, '3'),
(6, 'km1c4', 'km1', 'km1', '2022年真题', 'km1t2', 0, 0, '4'),
(7, 'km1c4s1', 'km1c4', 'km1', '【第一部分】单项选择题（上）', 'km1t2', 1, 1, '2'),
(8, 'km1c4s2', 'km1c4', 'km1', '【第二部分】单项选择题（下）', 'km1t2', 1, 1, '2'),
(9, 'km2c1', 'km2', 'km2', '第一章 机械安全技术', 'km2t1', 1, 1, '3'),
(10, 'km2c2', 'km2', 'km2', '第二章 电气安全技术', 'km2t1', 0, 0, '4'),
(11, 'km2c2s1', 'km2c2', 'km2', '【第一节】触电防护', 'km2t1', 1, 1, '2'),
(12, 'km2c2s2', 'km2c2', 'km2', '【第二节】防雷与防静电', 'km2t1', 1, 1, '2'),
(13, 'km2c3', 'km2', 'km2', '2023年真题', 'km2t2', 1, 1, '3'),
(14, 'km2c4', 'km2', 'km2', '2022年真题', 'km2t2', 0, 0, '4'),
(15, 'km2c4s1', 'km2c4', 'km2', '【第一部分】单项选择题（上）', 'km2t2', 1, 1, '2'),
(16, 'km2c4s2', 'km2c4', 'km2', '【第二部分】单项选择题（下）', 'km2t2', 1, 1, '2');
INSERT INTO question VALUES
(1, 'km1c1', 1, 'vDXORbBULIvTbDL1ZsiR0NMUQEy0w5QpC1t/AQ21mTaMRA5Zrd1GRQToGtVC9iPpDi1NatHm2VD01LJFmQlTRpylHscIQ2AR/bOTQljfyAk=', 'QQ3MuD3xnXYq4Q3+Kfrd/Dzv+smbn3O5ux3RovPwYiwaXClyFZk6gQ5vNr9DpRGSAw/DG77WNBQ+WUTt0f/hLW/HSdhw22NQ7aOmcYdj0MSr8vOKd9cg713tPu7j+kx6frHOME2ZOn1n1fLozdn3FsGre8Ez6vfajmwQS10T/XM=', 'A'),
(2, 'km1c1', 1, 'NqW7SkwPZ+6vAkVPKjVDwYZlhtwP0XxMkdGOjP5NHRWL4E70EJjZzRgpmNs7VP3lg3W7W5ZM+grSScmArXLFwZylHscIQ2AR/bOTQljfyAk=', 'CPCc+HKL58Kwqgm5XzQICcDvRo6EHa/INQgRtB8Ve+j7NTd1o8DRcO0TZAECriwUh/TduRHXmZ89EiFlAgIem09Nh24pxSPyzXpBLm2bxtY=', 'B'),
(3, 'km1c1', 1, 'HI0NOkULgb9TooETPRDpte9el9uvSLC2PzD3tXwnZOVaKCEhOls6GbJlFmTJfBRtF6f8bxMirF2Y6+QyR64xrl3XHZTRAlAgzjzI3PQBa+c=', 'VcOvurFQUvK8TeBzxBKN4tgeEnc+bJAd5+htQtqLG6eFAmm03UuFYgh7IdE7cGLwl/mjl9mR4EKVjWnL7MNHm08NVU5YOW8SMsEmMaeXB6t4Rmw9JhzIL5XfUmF1SSidV9PFUk5hqjPKYv8BpLCtLA==', 'B'),
(4, 'km1c2s1', 1, 'yDGYBLOboeqYhjpRrVgF+Sg/wOOlTE9zvJkvTQ7+cIyYoCHy4LO5ul6pvd3cI8hc', 'oUC9smYHlzDfJNkK9WtoRD0s2aKqqY8f9Icp+C9bzNdO0sgru3aGhgWbfovl3KuL', 'A'),
(5, 'km1c2s1', 1, 'OwlSc1TZ9ZTrA9/PRVzRx/fEzNttGbUKMOTnV9JLK4+dSi7Mx5XcwtW7uU5OFecP', '+3gEmXJCO1TFsWQt+wa7ILnyQTcGZME40Kwn12gItoOgjuQY4YWAzaJStswzpfe/brnBfLSoujVzulZVeI6CKg==', 'A'),
(6, 'km1c2s2', 1, '2VogTq+tGJrebbt+lOAz4REvCuWb9aCpxmcnYPbgIYhxhjhrh0BMXCcVVndlKe/B', 'dDl3wCUWZzNgtTcfJN2ZCMpnwHR/wxbZHwnxLGwmAjrWmwB2db862529ulJNUArneSujv0a2rrFcSkkT8CenA6v0BiEseyTsL8Ebn9XnyR9U/r8B3MhEnwPixRfqDz+hZAopL+NcfqOr9TL1TbBR6A==', 'B'),
(7, 'km1c2s2', 1, 'eT8YjLJyrFxheMWTPFwOG+J3JV8a5nyjgK+Jze1IUERKeLJHgwsFxIYL43GsYFQtxbSx/0iV6HIbgSSt1ww78w==', 'YWIYZ4zir7yDk+Jvlt/fU+L3bNwDoDHpNDBSkUeh2WKfjGnyAthAL7+Z3lDCQYce', 'C'),
(8, 'km1c3', 1, 'rb/8r5b37IiIdFToBvMjyGaHJ8pJCtnFb5+a4EKSyH8U6c2Xk8JEhRjpmfgZW2O3', 'qLHrYFjO0NOxZS43DSeV9ijHeSk0lME4J6A6r3SsgZk=', 'C'),
(9, 'km1c3', 1, '1IE2JccRSw7hpE6gdY6K4fT9CcrYABZa98IoV/xX9IrQdhZXDcjs+38HEtsZh3y0e7hoDpgY40xMX43/riP7v5ylHscIQ2AR/bOTQljfyAk=', 'w4OcyRLdHdo1Ip68s3YtfPvH9+IuSuROlCVYs37vnZwNvcTQxQ/HYMfkH19cv9w+ce1tvT9bcTTPQIOl0c8c+A==', 'B'),
(10, 'km1c3', 1, 'ZdVXPmB1cfjQgbbSIdaVLNe4/i1B0tREZD9sp3QPa/foCWz/qfpqnruogo2N5wnM', '7WPRvjkLxjfwD6CUsyyQNz9KewnDVAi/bwA2pvg27beE/R5g4PUk/aMHJm2YAwPY', 'C'),
(11, 'km1c4s1', 1, '5x0bpjr4E3qHfcllqLQAzMekjqR+Mb/NezuS71PrC9d2y8tbIIrtGV7C6OxivaWl', 'Bm0uaJ5TPX0cyDN/3ftlh/g1bqyCaOTNiWMwiyxKp3aR5wtw4AK0kn4+X4mVhj6ZF+Sg6QQbZOFfmtkfXkH5N8wirb+BtC1mNx48zL2obrA=', 'D'),
(12, 'km1c4s1', 1, '+sA8svSn58mRe0Mgv/hBejA4AXDxcAf6jQC60MDDkQ0sNNYOb1l6a0xtUheO2dj+2tmdBhLSrKa6LUxJmnRgt3kBb+5ytm/hEvp2r6J9J28=', 'EhCNAZGH6d3cSguJuPyEyChvD6rJdThX34sCSIz5Ea+1u8dIxcX/IuVeGIDzP2Ly', 'A'),
(13, 'km1c4s2', 1, 'elOvP+oF1Z9+SCvewhU0baZiUmzgpAYMbOsYWfsdMOQ6KvT1w3txS3wihsCm0WuGB4WBy2R9YaF/8senzEaL0w==', '3QvEIAdloONOC0O6Oz5OCOD349G0U1sMBR0BwtZAUg6FVkkh/uJuOu7mQrpo+QMsQks/mKQEZbM3Xg0CaUUmDivpegsMKXldLaaYixy/T9r/HHC+iDJa4GbKXISTeHC1HS2wQBA8siKMwhKG9/wdDnAJDyIsuNHJuVnr5zgN4KY=', 'A'),
(14, 'km1c4s2', 1, 'jLgS2sWyZbvPfSsdCNZZ+z3Zc8hs99KKa/cpec4M2Jd+9JgeIkYxDSdsaJqU8qRL', 'qpt8K5K8/jSmQSMeEX1jq3TpWqOslsUGheE0h4n9E0G287rBD+a85CA7ALD6zTRtwWLqR6ksoZvtL7LH1NdMww==', 'B'),
(15, 'km2c1', 1, 'I1MRo68ZC7s6pzJ4HpE0nEauRF1eeqABKlWpCI6fd6BuLBkeAur4Gg3ELHsEA0p+PzSAeBuyaaMTcHIibBX0sg==', 'ZdjMLVTPfIZp3MX+kB3tV0ptJENunr20QPdHFavTikOHMxnrd/sbEfzkMDZh93plD7VcgkeHHz7oQmww2QYhhA==', 'B'),
(16, 'km2c1', 1, 'O/5QreuXzXmpmo75V62W/zTfPXTh58ZUfuHPN1zyeuU5LBhqOR2XgAKoVgnBkNrqiGlmZMUAkWOkD9shIKNO+A==', 'A8kaVnpzemVjYXOG1RLMuacmGO0wkur98kQQqA+gY15JGO7Y/VkS5/N3x23+bVCC', 'B'),
(17, 'km2c1', 1, 'gxmi2yqIhpuiv23gwdghJeXion0PlhMlhawb0lF811nJ59uCwe479xnMEIOODBgC', 'k0g/8d75oIeIA/5cYMfA4CW3jgMjghpbMVpAbKo0FvLlN4bA8v576ks8Gs/QiLjP+9PEMtRv/q0zU1XFW/5otQ==', 'B'),
(18, 'km2c2s1', 1, 'iS1cBPUV1QkXtOCSKuMZZjj/39/10DAWxl4/mWLZqeLK/GTBwr+sU3ph+JB3pKHx', 'G5EjwRXoHR3ZCNWfnhCNQUtuTX8nTv17U55vxp9xttU=', 'C'),
(19, 'km2c2s1', 1, 'txZPCwDwWnEAbq/Y9p8yAi1uu9ZyVoPpRsHCksmJwVqAeImJiQNEq2eCqf5lHL0d', 'OGUE2M/IgSW/vPlgoz0kVl/JmPhTLc6tRTCNoODInsQT6W7ZlNeCyo3GzAzGyrvFm9egXCP2A1xXmXSvL42BHQ==', 'A'),
(20, 'km2c2s2', 1, 'cdGW2gA1Sf3lq0WcJzzHjcFcHSajmmj0pnbhclJPmZWbTvJkvBEF4DJ+jRhvGP4z', '6eRdYzezRC9g27FJQbqgPd+UPkMEZryB4uUGIw9o7nQlnByVTdL5F5ExzDfFpzAr', 'A'),
(21, 'km2c2s2', 1, 'Vu065WiKgeT3SL1DFaYnuacQoqY7ZKBEoMFz7UV8Xu5lE4lh29ynHc1M9YnC/4Qo', 'gozSNjvUJBd8SCGKd57YvuRyTbHNW3wQ1xKIEdho59+r/L6WZNyak9X5LDaED/uWRodNl94YgNS7YQMej8pHQg==', 'A'),
(22, 'km2c3', 1, 'jd/361VLxCvTE4/BcwgQ0PavVJ3eBuB5ub3uNPsNlweAfU2PdA3QW2pLqF1IGZaDB4WBy2R9YaF/8senzEaL0w==', 'perxUL6KyTs2mt7du3X+ZXeBO43QipypKNH2X+gJxQ5xwMkYMD2HE26WGwxhZA6R', 'A'),
(23, 'km2c3', 1, 's7En5QTHtETuKfXtywDRUmY19nn1P1Y55M7L/pb1oKCnDo6NhiDY6HvnDx77kOIt', 'J7TGrZKhMTycj1XaIanEDqB5jPBI7FVTgz1DMzJ39BFEwSYoR822G0PEvQIoikX8eMWMrQlokXPtDlRoERHs+Q==', 'C'),
(24, 'km2c3', 1, 'm1OaXx4Pa83tqnPrYoeqzyJTF9qBtwtG5cdlEc+d6sATKlxB8pv8sODfBf5cGj9DB4WBy2R9YaF/8senzEaL0w==', 'pDx1rehlwDRBLLxnmJ30lBf+48uDq5p0gMpHHD6OAdOgHgI8yAC+NqE+vFk/isE81IpGKzPDKslHnVq2CjCG+w==', 'D'),
(25, 'km2c4s1', 1, 'Ej0wRnkhkmkGWud3hqGBeKOqrqjyxLjygk6IR3kC3LlEg4Ejgz+SeuoWHSdqqJa9B4WBy2R9YaF/8senzEaL0w==', 'ZA7n7P8MhZzoZYkfKYip3tXgAkF3lNiplj893GQEmYXsUaHgoS9GCWXBVbMBYrBu', 'B'),
(26, 'km2c4s1', 1, 'WvMP6n2+8f6vGJuUOzdrPa459QhBvsjAZy8Tv4V0NbBbMYJvUW599pHnY7qsPK69', 'J/qzX9x6rnd6n7gvxq6r1FqjiDnyWadacFBHxrMu7VC9TLrvDwokLWrPt/edibJAPKxjP7ehIiSlO7hIIasRuDqxH2JgIabBNRg3hucutqpH4EaW+ZXk10TvI2Rz1esaB4WBy2R9YaF/8senzEaL0w==', 'A'),
(27, 'km2c4s2', 1, 'h5yh+VqoTE7/TaQiS4yc/jp0asLaj8fQAKizLzE34DzQv0GsRmNAs2qFZb2s3x12tiGl9HHL1uIrDPf3XHZj4k2IjRhbMXw5KbmL9KFgZtw=', '4/KYodqvBSThLh0IcWMJry4nO6PP3ItQ/eUY5V7suio=', 'B'),
(28, 'km2c4s2', 1, 'PTlP4ISWoQsFc1IM7sO82KcQoqY7ZKBEoMFz7UV8Xu5lE4lh29ynHc1M9YnC/4Qo', 'HPhnroamc87PaiQ93iIL4TIscHXgnuRQiTz5Inx/JNbTNXtN0DAvL9VBAlXgdZnK', 'A');
